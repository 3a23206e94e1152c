package branomex.pay2wallet.home.profit;

/**
 * Loads the profit report for a date range.
 */
public interface IProfitPresenter {
    void getProfitReport(String token, String page, String fromDate, String toDate);
}
