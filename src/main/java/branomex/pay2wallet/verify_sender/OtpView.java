/*
 * Callbacks through which the OTP checks report progress and results.
 */
package branomex.pay2wallet.verify_sender;

public interface OtpView {
    void showProgress();
    void hideProgress();
    void OnSuccess();
    void onOtpError(String reason);
    void onNetworkError(Throwable t);
}
