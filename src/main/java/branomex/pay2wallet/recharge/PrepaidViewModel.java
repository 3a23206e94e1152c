/*
 * Runs the two recharge API calls for a PrepaidView. Each call shows progress, runs the request on
 * the IO scheduler and delivers the reply on the main thread, where progress is hidden before the
 * view hears the outcome. A reply whose success flag is false goes to onTokenError, and a thrown
 * error goes to OnNetworkError. Every subscription is kept in one CompositeDisposable, which
 * dispose clears when the screen ends.
 */
package branomex.pay2wallet.recharge;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.OperatorResponse;
import branomex.pay2wallet.models.RechargeResponse;

public class PrepaidViewModel implements IPrepaidPresenter {

    /**
     * The screen that receives every callback, fixed for this object's lifetime.
     */
    private PrepaidView view;
    /**
     * Collects each subscription as it starts, so one clear cancels whatever is still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PrepaidViewModel(PrepaidView view){
        this.view = view;
    }

    @Override
    public void getOperatorList(String token) {
        // Shown before the request is built, so the dialog is already up while the call runs.
        view.showProgress();
        Api.getInstance().create(ApiService.class)
                .getOperators(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OperatorResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added at subscribe time, so dispose can cancel the call before any reply
                        // arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(OperatorResponse operatorResponse) {
                        // Progress is hidden in onNext and in onError alike, so either ending
                        // removes the dialog.
                        view.hideProgress();
                        if(operatorResponse.isSuccess()){
                            view.OnOperatorReceived(operatorResponse);
                        }else{
                            // Any reply not flagged as success is treated as a token error, and
                            // the screen sends the user to login.
                            view.onTokenError();
                        }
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
    public void doRecharge(String token, String rechargeamount, String mobilenum,String operator,String commissionamt) {
        view.showProgress();
        Api.getInstance().create(ApiService.class)
                .recharge(token,operator,"",rechargeamount,mobilenum,commissionamt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RechargeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(RechargeResponse rechargeResponse) {
                        view.hideProgress();
                        if(rechargeResponse.isSuccess()){
                            view.onRechargeResponse(rechargeResponse);
                        }else{
                            // As with operators, an unsuccessful recharge reply ends in the login
                            // redirect rather than in an error message.
                            view.onTokenError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        // The view decides what to say, and RechargeActivity warns that the
                        // transaction may still have gone through.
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
        // clear rather than dispose, so the container stays usable if a request is started
        // afterwards.
        disposables.clear();
    }
}
