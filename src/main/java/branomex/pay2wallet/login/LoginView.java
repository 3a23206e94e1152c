/*
 * Callbacks LoginViewModel uses to drive the login screen's progress dialog and each login
 * outcome.
 */
package branomex.pay2wallet.login;

public interface LoginView {

    void showProgress();
    void hideProgress();
    void OnLoginFailed(String message);
    void onNetworkError(Throwable e);
    void OnPhoneNotVerified(String mobileNumber);
    void OnLoginSuccess(String token);
}
