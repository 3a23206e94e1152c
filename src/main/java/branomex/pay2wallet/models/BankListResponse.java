package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Supported banks plus the fee of one account-holder name lookup. The fee parts are Strings
 * because they go straight into setText.
 */
public class BankListResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private List<Datum> data;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("ccf")
    @Expose
    private String ccf;
    @SerializedName("total_charge")
    @Expose
    private String totalCharge;

    public boolean getSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getAmount() {
        return amount;
    }

    public String getCcf() {
        return ccf;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    /**
     * Sorted by bank name for the spinner.
     */
    public static class Datum implements Comparable<Datum> {

        @SerializedName("bank_name")
        @Expose
        private String bankName;
        /**
         * Universal IFSC of the bank, null when it has none.
         */
        @SerializedName("ifsc")
        @Expose
        private String ifsc;

        public String getBankName() {
            return bankName;
        }

        public String getIfsc() {
            return ifsc;
        }

        @Override
        public int compareTo(Datum other) {
            return bankName.compareToIgnoreCase(other.bankName);
        }

    }

}
