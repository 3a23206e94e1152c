/*
 * Loads one page of transactions and turns each reply into TransactionView callbacks.
 * getTransactions shows progress, runs the request on the io scheduler and handles the reply on
 * the main thread. Every subscription goes into a CompositeDisposable, so dispose() can cut off
 * replies still pending. After each reply that reaches onNext, whatever its outcome, the view also
 * learns whether a later page exists.
 */
package branomex.pay2wallet.home.transaction;

import android.annotation.SuppressLint;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.TransactionResponse;

public class TransactionViewModel implements ITransactionPresenter {

    private TransactionView view;
    /**
     * dispose() clears it instead of disposing it, so it still accepts new subscriptions if the
     * presenter issues more requests afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TransactionViewModel(TransactionView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getTransactions(String token, String page,
                                String from_date, String to_date,String status) {

        view.showProgress();

        Api.getInstance().create(ApiService.class)
                .getTransactions(token,page,from_date, to_date,status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<TransactionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so dispose() can cancel this request. Without it, a late reply
                        // would still call into the view.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TransactionResponse transactionResponse) {

                        view.hideProgress();

                        if (transactionResponse.getSuccess()){
                            // A successful reply with zero records shows the server's message in
                            // place of a list.
                            if (transactionResponse.getRecords().size()>0){
                                view.OnTransactionReceived(transactionResponse.getRecords());
                            }
                            else {
                                view.noTransactionFound(transactionResponse.getMessage());
                            }
                        }

                        else {
                            // A failed reply with a non-empty message is shown as "no
                            // transactions". A null or empty message is taken as a rejected token.
                            if (transactionResponse.getMessage()!=null && !transactionResponse
                                    .getMessage().isEmpty()){
                                view.noTransactionFound(transactionResponse.getMessage());
                            }
                            else {
                                view.onTokenError();
                            }
                        }
                        // The page string is parsed back to a number and compared with the
                        // server's last page. With lastPage 3, page "1" or "2" reports a next page
                        // and page "3" does not. A null lastPage also means no next page.
                        if (transactionResponse.getLastPage()!=null && transactionResponse.getLastPage()
                        >Integer.parseInt(page)){
                            view.onNextPageAvailable();
                        }
                        else {
                            view.onNextPageNotAvailable();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures skip the paging check, so the view's paging
                        // flag keeps its previous value.
                        view.hideProgress();
                        view.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /** Drops the requests in flight, so no answer reaches a screen that is gone. */
    public void dispose() {
        disposables.clear();
    }
}
