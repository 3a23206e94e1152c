/*
 * Fetches plans for an operator and circle through the shared Api service on an IO thread and
 * delivers the reply to a PlanView on the main thread. Each subscription is kept in a
 * CompositeDisposable, so dispose cancels every request still running; PlanFragment calls it from
 * onDestroyView. Progress is hidden before any outcome is reported.
 */
package branomex.pay2wallet.find_plan.plan;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.PlanResponse;

public class PlanViewModel implements IPlanPresenter  {

    private PlanView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PlanViewModel(PlanView view) {
        this.view = view;
    }

    @Override
    public void getPlans(String api_token, String operator_id, String circle) {

        // Runs on the caller's thread before subscribing, so the view must be ready to show
        // progress immediately.
        view.showProgress();

        Api.getInstance().create(ApiService.class)
                .getPlans(api_token,operator_id,circle)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PlanResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so dispose can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(PlanResponse planResponse) {
                        view.hideProgress();
                        // A refusal is a plan failure unless its message marks an expired token.
                        if(planResponse.getSuccess()){
                            view.OnPlanReceived(planResponse.getPlans());
                        } else if(!"Please Login Again".equals(planResponse.getMessage())){
                            view.OnFailed();
                        } else {
                            view.OnTokenError();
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

    /**
     * Cancels the requests still running, so no reply reaches a destroyed screen.
     */
    public void dispose() {
        // Unlike dispose, clear leaves the container usable, so getPlans can still be called
        // afterwards.
        disposables.clear();
    }
}
