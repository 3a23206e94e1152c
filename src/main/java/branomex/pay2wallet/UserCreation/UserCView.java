/*
 * Callbacks the presenter uses to drive the user-creation screen: the progress dialog, session
 * expiry, network or server failures, the created user and the fetched packages.
 */
package branomex.pay2wallet.UserCreation;

import branomex.pay2wallet.models.CResponse;
import branomex.pay2wallet.models.PackageResponse;

public interface UserCView {
    void showProgress();
    void hideProgress();
    void onTokenError();
    void OnNetworkError(Throwable e);
    void OnFailure(String message);
    void OnUserCreationSuccess(CResponse response);
    void OnPackageReceived(PackageResponse packageResponse);
}
