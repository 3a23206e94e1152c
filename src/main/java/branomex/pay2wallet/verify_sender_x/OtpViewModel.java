/*
 * Runs each OTP check as a network call and reports its outcome to one OtpView. All three methods
 * follow one path: show progress, call the matching ApiService endpoint obtained through
 * Api.getInstance(), then on a reply hide progress and call OnSuccess or onOtpError with the
 * server message, or on failure hide progress and call onNetworkError. Every subscription goes
 * into one CompositeDisposable that dispose() clears.
 */
package branomex.pay2wallet.verify_sender_x;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.GeneralResponse;

public class OtpViewModel implements OtpPresenter {
    private OtpView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OtpViewModel(OtpView otpView) {
        this.view = otpView;
    }

    @Override
    public void verifyOtp(String token, String senderId, String otp, String mobile) {
        // Shown synchronously before subscribing; both onNext and onError dismiss it, so each
        // finished call leaves it hidden.
        view.showProgress();
        Api.getInstance().create(ApiService.class)
                .verifySender_X(token, senderId, otp, mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so dispose() can cut this call off; after that none of the
                        // callbacks below reach the view.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        // Hidden before branching, so the dialog is gone in both outcomes,
                        // including when OnSuccess closes the screen.
                        view.hideProgress();
                        // A reply can still be a rejection, such as a wrong code: isSuccess()
                        // false sends the server's message to onOtpError instead.
                        if (generalResponse.isSuccess()) {
                            view.OnSuccess();
                        } else {
                            view.onOtpError(generalResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        view.hideProgress();
                        // Failures land here instead of onNext; the view decides how to word them
                        // from the Throwable's type.
                        view.onNetworkError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void verifyOtpForBenificiary(String token, String senderId, String otp, String beneficiaryId) {
        // Same flow as verifyOtp, but the fourth value sent is a beneficiary id rather than a
        // mobile number.
        view.showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .verifyOtpForBene_X(token, senderId, otp, beneficiaryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        view.hideProgress();
                        if (generalResponse.isSuccess()) {
                            view.OnSuccess();
                        } else {
                            view.onOtpError(generalResponse.getMessage());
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

    @Override
    public void verifyOtpForBenificiaryDelete(String token, String senderId, String otp, String beneficiaryId) {
        // Same flow against the deletion endpoint; every check reaches the same view methods, so
        // callbacks alone do not tell which ran.
        view.showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .verifyOtpForBeneDelete_X(token, senderId, otp, beneficiaryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        view.hideProgress();
                        if (generalResponse.isSuccess()) {
                            view.OnSuccess();
                        } else {
                            view.onOtpError(generalResponse.getMessage());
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

    /** Called by the screen at destroy, so no reply reaches a finished activity. */
    public void dispose() {
        // clear() disposes each held call yet leaves the container usable, so a later verify call
        // on this object is still tracked.
        disposables.clear();
    }
}
