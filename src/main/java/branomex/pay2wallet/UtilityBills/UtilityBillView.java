/*
 * Callbacks the bill presenter uses to report back to the screen: progress, the operator list,
 * bill details, payment results, and session or network failures.
 */
package branomex.pay2wallet.UtilityBills;

import branomex.pay2wallet.models.ServiceOperatorResponse;
import branomex.pay2wallet.models.UtilityBillPayResponse;
import branomex.pay2wallet.models.UtilityBillResponse;

public interface UtilityBillView {

    void showProgress();
    void hideProgress();
    void OnOperatorReceived(ServiceOperatorResponse response);
    void onTokenError();
    void OnNetworkError(Throwable e);
    void onBillFetchResponse(UtilityBillResponse response);
    void onBillPayResponse(UtilityBillPayResponse response);

}
