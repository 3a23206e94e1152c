/*
 * Contract for requesting one page of transactions, filtered by a date range and a status.
 */
package branomex.pay2wallet.home.transaction;

public interface ITransactionPresenter {
    void getTransactions(String token,String page,String from_date,String to_date,String status);
}
