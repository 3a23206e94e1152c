/*
 * Sends OTP verification requests and maps each reply onto OtpView callbacks. All three requests
 * follow one pattern: show progress, run the call on an I/O thread, deliver on the main thread,
 * hide progress, then report success, the server's rejection message or the transport error. Every
 * subscription goes into one CompositeDisposable, so dispose(), which OtpActivity calls from
 * onDestroy, can drop them together.
 */
package branomex.pay2wallet.otp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.GeneralResponse;

public class OtpViewModel implements  OtpPresenter{

    /**
     * The view stays referenced as long as this object lives, so late callbacks are stopped by
     * clearing the subscriptions, not by dropping this reference.
     */
    private OtpView view;
    /**
     * Collects the subscriptions of all three requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OtpViewModel(OtpView view) {
        this.view = view;
    }

    @Override
    public void verifyOtp(String mobile, String otp) {

        // Opened before subscribing; onNext and onError each close it, so every reply or failure
        // leaves the dialog hidden.
        view.showProgress();

        // subscribeOn moves the network call to an I/O thread wherever it sits in the chain, and
        // observeOn brings the result back to the main thread for the view.
        Api.getInstance().create(ApiService.class)
                .verifyOtp(mobile,otp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable lets dispose() cancel this request if the screen
                        // goes away first.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {

                        view.hideProgress();

                        // isSuccess alone decides the outcome; on failure the server's message
                        // text is passed on unchanged.
                        if(generalResponse.isSuccess())
                        {
                            view.OnSuccess();
                        }
                        else
                        {
                            view.onOtpError(generalResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // Reached when no usable reply arrives, such as on a lost connection; the
                        // view picks the wording from the exception type.
                        view.onNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void verifyOtpForBenificiary(String token, String senderId, String otp, String beneficiaryId) {

        // Same flow as verifyOtp, but the token, sender id and beneficiary id are sent along with
        // the code.
        view.showProgress();

        Api.getInstance().create(ApiService.class)
                .verifyOtpForBene(token,senderId,otp,beneficiaryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked in the same set as the other requests, so one dispose() call
                        // drops it too.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {

                        view.hideProgress();

                        if(generalResponse.isSuccess())
                        {
                            // This request reuses the generic OnSuccess callback, so the view
                            // cannot tell which request succeeded.
                            view.OnSuccess();
                        }
                        else
                        {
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

        // Same flow again, calling verifyOtpForBeneDelete with the same four values.
        view.showProgress();

        Api.getInstance().create(ApiService.class)
                .verifyOtpForBeneDelete(token,senderId,otp,beneficiaryId)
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

                        if(generalResponse.isSuccess())
                        {
                            view.OnSuccess();
                        }
                        else
                        {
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

    /**
     * Drops the pending requests, so no callback reaches a destroyed view.
     */
    public void dispose() {
        // clear() disposes the held subscriptions but leaves the set usable, so a request started
        // after this is still tracked and can be cleared later.
        disposables.clear();
    }
}
