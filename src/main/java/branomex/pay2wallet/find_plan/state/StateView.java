/*
 * Callbacks through which the presenter reports progress, circles, request failures or a rejected
 * token to the screen.
 */
package branomex.pay2wallet.find_plan.state;

import java.util.List;

import branomex.pay2wallet.models.CircleResponse;

public interface StateView {
    void showProgress();
    void hideProgress();
    void OnNetworkError(Throwable throwable);
    void OnTokenError();
    void OnStateReceived(List<CircleResponse.Datum> data);
}
