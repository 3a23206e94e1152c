/*
 * Callbacks the signup screen gets for progress, network failure, success and server-side
 * rejection.
 */
package branomex.pay2wallet.register;

public interface RegisterView {
    void showProgress();
    void hideProgress();
    void OnNetworkError(Throwable e);
    void OnRegisterSuccess(String mobileNumber);
    void OnRegisterError(String message);
}
