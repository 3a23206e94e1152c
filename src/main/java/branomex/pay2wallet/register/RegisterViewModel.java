/*
 * Sends the signup request and reports its outcome to a RegisterView. registerUser shows progress,
 * runs the API call on an io thread and delivers results on the main thread. There each outcome
 * first hides progress and then calls one view method. Subscriptions are kept in a shared
 * CompositeDisposable so dispose can cut off later callbacks.
 */
package branomex.pay2wallet.register;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.models.GeneralResponse;

public class RegisterViewModel implements IRegisterPresenter {


    private RegisterView view;
    /**
     * dispose calls clear rather than dispose on this container, so it stays usable and a later
     * registerUser can still add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public  RegisterViewModel(RegisterView view){
        this.view=view;
    }

    @Override
    public void registerUser(final String name, final String mobile, String password) {

        view.showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .registerUser(name,mobile,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {

                        view.hideProgress();
                        // Success passes back the mobile given to this call, not anything from the
                        // response; failure shows the server's message.
                        if (generalResponse.isSuccess())
                            view.OnRegisterSuccess(mobile);
                        else
                            view.OnRegisterError(generalResponse.getMessage());

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                            // Failures of the call arrive here rather than in onNext, and the view
                            // decides how to word them.
                            view.OnNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Drops the pending request, so no callback reaches a destroyed view.
     */
    public void dispose() {
        disposables.clear();
    }
}
