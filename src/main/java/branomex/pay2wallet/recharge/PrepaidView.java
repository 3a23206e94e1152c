/*
 * Callbacks a recharge screen implements to show progress and to receive operator lists, recharge
 * results, token errors and network failures.
 */
package branomex.pay2wallet.recharge;

import branomex.pay2wallet.models.OperatorResponse;
import branomex.pay2wallet.models.RechargeResponse;

public interface PrepaidView {

    void showProgress();
    void hideProgress();
    void OnOperatorReceived(OperatorResponse response);
    void onTokenError();
    void OnNetworkError(Throwable e);
    void onRechargeResponse(RechargeResponse response);
}
