/*
 * Callbacks a screen implements to show progress and each verification outcome.
 */
package branomex.pay2wallet.verify_sender_x;

public interface OtpView {
    void showProgress();

    void hideProgress();

    void OnSuccess();

    void onOtpError(String message);

    void onNetworkError(Throwable error);
}
