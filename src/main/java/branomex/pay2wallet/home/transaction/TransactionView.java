/*
 * Callbacks a transaction screen implements. The presenter calls them with request progress,
 * results and errors, and the next-page pair tells the screen whether another page can be loaded.
 */
package branomex.pay2wallet.home.transaction;

import java.util.List;

import branomex.pay2wallet.models.TransactionResponse;

public interface TransactionView {
    void showProgress();

    void hideProgress();

    void noTransactionFound(String message);

    void OnTransactionReceived(List<TransactionResponse.Record> records);

    void onTokenError();

    void OnNetworkError(Throwable e);

    void onNextPageAvailable();

    void onNextPageNotAvailable();
}
