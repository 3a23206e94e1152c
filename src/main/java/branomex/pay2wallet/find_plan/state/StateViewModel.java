/*
 * Loads the circles from the server for a token and reports each outcome to its StateView.
 * getStates shows progress, runs the request on an IO thread and delivers the reply on the main
 * thread. Each subscription is kept in a CompositeDisposable, so dispose can cancel it when the
 * screen goes away.
 */
package branomex.pay2wallet.find_plan.state;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.CircleResponse;

public class StateViewModel implements IStatePresenter {

    private StateView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public StateViewModel( StateView view ) {
        this.view = view;
    }

    @Override
    public void getStates( String token ) {

        view.showProgress();
        // subscribeOn moves the network call onto the IO scheduler, while observeOn makes onNext
        // and onError run on the main thread, where the view can be touched.
        Api.getInstance().create(ApiService.class)
                .getStates(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CircleResponse>() {
                    @Override
                    public void onSubscribe( Disposable d ) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext( CircleResponse circleResponse ) {

                        view.hideProgress();
                        // Any reply without the success flag goes to OnTokenError, which sends the
                        // user back to login instead of showing an error dialog.
                        if(circleResponse.isSuccess())
                        {
                            view.OnStateReceived(circleResponse.getData());
                        }
                        else {
                            view.OnTokenError();
                        }

                    }

                    @Override
                    public void onError( Throwable e ) {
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
