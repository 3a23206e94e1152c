package branomex.pay2wallet.home.profit;

import java.util.List;

import branomex.pay2wallet.models.ProfitReportData;

/**
 * Callbacks from ProfitViewModel. They are delivered on the main thread.
 */
public interface ProfitView {
    void showProgress();

    void hideProgress();

    void OnProfitReceived(List<ProfitReportData> records);

    /**
     * Also used for a failed request that carries a server message.
     */
    void noProfitFound(String message);

    void onTokenError();

    void OnNetworkError(Throwable e);
}
