/*
 * Sends a forgot-password request for a mobile number and turns the reply into view callbacks. The
 * network call runs on an IO thread, and the answer is observed on the main thread so the view can
 * touch its widgets. Progress is shown before the call and hidden before each outcome, whether a
 * server answer or a transport error.
 */
package branomex.pay2wallet.forgotpwd;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.GeneralResponse;

/**
 * Asks the server to send a new password to a mobile number and reports the answer to the view.
 */
public class ForgotPwdViewModel {

    private ForgotPwdView view;

    public ForgotPwdViewModel(ForgotPwdView view) {
        this.view = view;
    }

    public void forgotPwd(String mobile) {

        view.showProgress();

        // subscribeOn moves the request itself to the IO pool whatever its position in the chain;
        // observeOn switches delivery of the result back to the main thread.
        Api.getInstance().create(ApiService.class).forgotPwd(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {

                        view.hideProgress();
                        // Either way the server's message is shown as-is.
                        if (generalResponse.isSuccess()) {
                            view.OnForgotPwdSuccess(generalResponse.getMessage());
                        } else {
                            view.OnForgotPwdFailed(generalResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        view.hideProgress();
                        view.onNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
