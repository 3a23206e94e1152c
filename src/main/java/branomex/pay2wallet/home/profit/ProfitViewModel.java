/*
 * Fetches a profit report for a date range and passes the reply to a ProfitView. getProfitReport
 * shows progress, runs the request on the io scheduler and handles its single reply on the Android
 * main thread. There, onNext or onError hides the progress and calls one view outcome. The reply's
 * success flag, record list and message together decide which outcome the view gets.
 */
package branomex.pay2wallet.home.profit;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.ProfitReportResponse;

public class ProfitViewModel implements IProfitPresenter {

    private ProfitView view;

    public ProfitViewModel(ProfitView view) {
        this.view = view;
    }

    @Override
    public void getProfitReport(String token, String page, String fromDate, String toDate) {

        // Shown before subscribing; onNext and onError both hide it again, so a reply or a failure
        // ends the spinner.
        view.showProgress();

        Api.getInstance().create(ApiService.class)
                .getProfitReps(token,fromDate,toDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ProfitReportResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProfitReportResponse profitReportResponse) {
                        view.hideProgress();
                        // A successful reply whose record list is null or empty is not treated as
                        // data; noProfitFound shows the server's message instead.
                        if (profitReportResponse.getSuccess()){
                            if (profitReportResponse.getRecords()!=null &&
                                    profitReportResponse.getRecords().size()>0)
                            {
                                view.OnProfitReceived(profitReportResponse.getRecords());
                            }
                            else {
                                view.noProfitFound(profitReportResponse.getMessage());
                            }
                        }
                        else {
                            // A failed reply that carries a message is shown as "nothing found".
                            // One with a null or empty message is taken as a rejected token and
                            // goes to onTokenError.
                            if (profitReportResponse.getMessage()!=null && !profitReportResponse
                                    .getMessage().isEmpty()){
                                view.noProfitFound(profitReportResponse.getMessage());
                            }
                            else {
                                view.onTokenError();
                            }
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
}
