/*
 * Sends user-creation and package requests through the shared Api client and turns each reply into
 * a call on the UserCView it was built with. Both requests run on the io scheduler and deliver on
 * the Android main thread, so every view callback can touch widgets. A reply with a false success
 * flag becomes OnFailure with the server's message, and a transport error becomes OnNetworkError.
 * For packages, one specific message triggers onTokenError instead.
 */
package branomex.pay2wallet.UserCreation;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.CResponse;
import branomex.pay2wallet.models.PackageResponse;

public class UserCViewModel implements IUserPresenter {
    public UserCView userCView;

    public UserCViewModel(UserCView userCView) {
        this.userCView = userCView;
    }

    /**
     * Shows progress before the request; onNext and onError both hide it, so the dialog closes
     * whether the server answers or the call fails.
     */
    @Override
    public void createUser(Map<String, String> userMap) {
        userCView.showProgress();
        Api.getInstance().create(ApiService.class).createUser(userMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CResponse response) {
                        userCView.hideProgress();
                        // A reply with success false still arrives through onNext, so its message
                        // goes to OnFailure, not to OnNetworkError.
                        if (response.getSuccess()) {
                            userCView.OnUserCreationSuccess(response);
                        } else {
                            userCView.OnFailure(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        userCView.hideProgress();
                        userCView.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Routes the package reply four ways. A non-empty list goes to OnPackageReceived. Success with
     * a null or empty list goes to OnFailure. Failure with the message "Please Login Again" goes
     * to onTokenError, and any other failure goes to OnFailure.
     */
    @Override
    public void getPackages(String token) {
        Api.getInstance().create(ApiService.class).getPackage(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PackageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PackageResponse packages) {
                        userCView.hideProgress();
                        if (packages.getSuccess()) {
                            if (packages.getPackages() != null && packages.getPackages().size() > 0) {
                                userCView.OnPackageReceived(packages);
                            } else {
                                userCView.OnFailure(packages.getMessage());
                            }
                        } else {
                            // The match is exact and case-sensitive, so any other wording of the
                            // message falls through to OnFailure.
                            if (packages.getMessage().equals("Please Login Again")) {
                                userCView.onTokenError();
                            } else
                                userCView.OnFailure(packages.getMessage());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        userCView.hideProgress();
                        userCView.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
