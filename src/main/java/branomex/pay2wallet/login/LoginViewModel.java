/*
 * Runs the login request for LoginActivity and turns each reply into exactly one LoginView
 * callback. The request runs on an I/O thread and its result is delivered on the main thread, so
 * each callback can update widgets directly.
 */
package branomex.pay2wallet.login;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.models.GeneralResponse;

public class LoginViewModel implements ILoginPresenter{

    private LoginView view;

    public LoginViewModel(LoginView view) {
        this.view = view;
    }

    @Override
    public void loginUser(String mobile, String password) {

        // The dialog opens before subscribing, and both onNext and onError hide it again.
        view.showProgress();

        Api.getInstance().create(ApiService.class).login(mobile,password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {

                        view.hideProgress();
                        if(generalResponse.isSuccess())
                        {
                            // A successful reply still routes to OTP entry when the phone-verify
                            // field equals MyConst.NOT_VERIFY; only otherwise is the token handed
                            // on.
                            if(generalResponse.getPhoneVerify().equals(MyConst.NOT_VERIFY))
                            {
                                //open otp activity
                                view.OnPhoneNotVerified(generalResponse.getMobile());

                            }else
                            {
                                view.OnLoginSuccess(generalResponse.getToken());
                            }
                        }
                        else
                        {
                          // A rejected login shows the server's own message rather than a fixed
                          // text.
                          view.OnLoginFailed(generalResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Covers failures that produce no usable reply, such as a lost connection;
                        // the view picks the wording from the exception type.
                        view.hideProgress();
                        view.onNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
