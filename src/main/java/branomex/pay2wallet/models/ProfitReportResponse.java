/*
 * Maps the profit report reply: success, message and one ProfitReportData per service.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Profit report for a date range, one row per service.
 */
public class ProfitReportResponse {

    /**
     * Boxed Boolean: null when the key is missing, and using that null as an if condition throws
     * NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("records")
    @Expose
    private List<ProfitReportData> records;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ProfitReportData> getRecords() {
        return records;
    }

}
