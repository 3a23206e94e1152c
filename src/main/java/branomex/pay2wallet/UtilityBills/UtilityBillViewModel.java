/*
 * Runs the three bill requests against the API on an IO thread and delivers each reply to the view
 * on the main thread. Each call shows progress first and hides it on the reply or on an error. The
 * operator and pay calls pass a reply on only when its success flag is set and otherwise call
 * onTokenError; the bill fetch forwards any non-null reply. Every subscription goes into one
 * CompositeDisposable, so dispose cancels all requests still running.
 */
package branomex.pay2wallet.UtilityBills;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.ServiceOperatorResponse;
import branomex.pay2wallet.models.UtilityBillPayResponse;
import branomex.pay2wallet.models.UtilityBillResponse;

public class UtilityBillViewModel  implements IUtilityBillPresenter {
    private UtilityBillView view;
    private  Context context;
    /**
     * Holds every subscription started by this object. clear() disposes them but leaves the
     * container usable for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UtilityBillViewModel(UtilityBillView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void getOperatorList(String token, String operatorType)
    {
        view.showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .getServiceOperators(token,operatorType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServiceOperatorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering before any reply arrives is what lets dispose() cancel a
                        // request that is still running.
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(ServiceOperatorResponse response) {
                        view.hideProgress();
                        // A false success flag is handled like an expired session, which logs the
                        // user out.
                        if (response.isSuccess()) {
                            view.OnOperatorReceived(response);
                        } else
                            view.onTokenError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden on error as well as on a reply, so each showProgress
                        // is matched by one hideProgress.
                        view.hideProgress();
                        view.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    @Override
    public void getUtilityBillDetails(String token, String billType, String operatorCode, String customerNumber, String latitude, String longitude) {
        view.showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .getUtilityBill(token,billType,operatorCode, customerNumber,latitude,longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UtilityBillResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(UtilityBillResponse response) {
                        view.hideProgress();
                        // Unlike the other two calls, this one does not check the success flag;
                        // onBillFetchResponse shows an error text when it is false.
                        if (response != null)
                            view.onBillFetchResponse(response);
                        else
                            view.onTokenError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void doUtilityBillPay(String token, String billType, String operatorCode, String customerNumber, String billAmount, String commission, String latitude, String longitude) {
        view.showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .payUtilityBill(token,billType, operatorCode, customerNumber, billAmount, commission,  latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UtilityBillPayResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(UtilityBillPayResponse response) {
                        view.hideProgress();
                        // Only the success flag is checked here; the activity judges the
                        // transaction status inside the reply.
                        if (response.isSuccess())
                            view.onBillPayResponse(response);
                        else
                            view.onTokenError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Cancels the requests still running, so no reply reaches a destroyed screen.
     */
    public void dispose() {
        disposables.clear();
    }
}
