package branomex.pay2wallet.forgotpwd;

/**
 * Forgot-password outcomes. ForgotPwdViewModel delivers these on the main thread; the progress and
 * network callbacks match LoginView's, so the login screen serves both.
 */
public interface ForgotPwdView {

    void showProgress();
    void hideProgress();
    void OnForgotPwdSuccess(String message);
    void OnForgotPwdFailed(String message);
    void onNetworkError(Throwable e);
}
