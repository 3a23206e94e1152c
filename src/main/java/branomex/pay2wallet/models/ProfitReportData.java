package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the profit report: a service's successful transactions in the range.
 */
public class ProfitReportData {

    @SerializedName("service")
    @Expose
    private String service;
    /**
     * Total amount of those transactions.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Summed commission; negative = surcharge.
     */
    @SerializedName("profit")
    @Expose
    private double profit;

    public String getService() {
        return service;
    }

    public String getAmount() {
        return amount;
    }

    public double getProfit() {
        return profit;
    }

}
