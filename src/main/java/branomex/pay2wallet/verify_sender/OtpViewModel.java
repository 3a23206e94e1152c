/*
 * Runs the three OTP checks against the API and reports each outcome to an OtpView. Each method
 * shows progress, then makes its call on the io scheduler with results delivered on the Android
 * main thread. A response marked successful leads to OnSuccess. Any other response passes its
 * message to onOtpError, and a failed call goes to onNetworkError. Every subscription is added to
 * one CompositeDisposable, so the owning screen must call dispose when it is destroyed.
 */
package branomex.pay2wallet.verify_sender;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.GeneralResponse;

public class OtpViewModel implements OtpPresenter {

    /**
     * Receives every callback; held for the presenter's whole life and never cleared here.
     */
    private OtpView view;
    /**
     * Shared by all three calls; it is cleared, not disposed, so later calls can still add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OtpViewModel(OtpView view) {
        this.view = view;
    }


    @Override
    public void verifyOtp(String token, String sender, String otp, String mobile) {
        // Progress is shown before the request; one of the observer's callbacks hides it again.
        view.showProgress();
        // subscribeOn(io) applies wherever it sits in the chain, so the network call runs off the
        // main thread. observeOn(mainThread) makes the view callbacks run on the UI thread.
        Api.getInstance().create(ApiService.class).
                verifySender(token, sender, otp, mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onNext(GeneralResponse response) {
                        // Hidden before branching, so the dialog closes whether the server accepts
                        // or rejects the code.
                        view.hideProgress();
                        if (response.isSuccess()) {
                            view.OnSuccess();

                        } else {

                            // A rejected OTP is a normal reply, not an error, so the server's
                            // message is shown as the reason.
                            view.onOtpError(response.getMessage());
                        }
                    }

                    // Kept so that dispose() cancels the request when the screen is destroyed.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures land here, and the view decides how to word
                        // them.
                        view.hideProgress();
                        view.onNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void verifyOtpForBenificiary(String token, String sender, String otp, String beneficiaryId) {
        view.showProgress();
        // Same flow as verifyOtp, but the check is tied to a beneficiary id instead of a mobile
        // number.
        Api.getInstance().create(ApiService.class).
                verifyOtpForBene(token, sender, otp,beneficiaryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onNext(GeneralResponse response) {
                        view.hideProgress();
                        if (response.isSuccess()) {
                            view.OnSuccess();

                        } else {

                            view.onOtpError(response.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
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
    public void verifyOtpForBenificiaryDelete(String token, String sender, String otp, String beneficiaryId) {
        view.showProgress();
        // Same flow again, with the API call that confirms deleting the beneficiary.
        Api.getInstance().create(ApiService.class).
                verifyOtpForBeneDelete(token, sender, otp,beneficiaryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onNext(GeneralResponse response) {
                        view.hideProgress();
                        if (response.isSuccess()) {
                            view.OnSuccess();

                        } else {

                            view.onOtpError(response.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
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
        // clear() disposes every pending request and leaves the container usable.
        disposables.clear();
    }
}
