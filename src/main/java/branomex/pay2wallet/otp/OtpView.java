/*
 * Callbacks OtpViewModel uses for progress, acceptance, server rejection and transport failure.
 */
package branomex.pay2wallet.otp;

public interface OtpView {

    void showProgress();
    void hideProgress();
    void OnSuccess();
    void onOtpError(String message);
    void onNetworkError(Throwable e);
}
