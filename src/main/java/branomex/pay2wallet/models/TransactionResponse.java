/*
 * Maps one page of the caller's transaction history: success, message, the last page number and
 * that page's records. Each Record holds an order id, status, commission, amount, number, service,
 * type and the balance after it; amounts are strings, and only profit is numeric.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the caller's transactions, newest first.
 */
public class TransactionResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so a missing key reads as "no more pages".
     */
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;
    /**
     * Null rather than empty when the reply has no records key.
     */
    @SerializedName("records")
    @Expose
    private List<Record> records;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the boxed value, possibly null; compare it with a page number only after a null
     * check.
     */
    public Integer getLastPage() {
        return lastPage;
    }

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {

        @SerializedName("order_id")
        @Expose
        private String orderId;
        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Commission; negative = surcharge.
         */
        @SerializedName("profit")
        @Expose
        private double profit;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("number")
        @Expose
        private String number;
        @SerializedName("service")
        @Expose
        private String service;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Wallet balance after the transaction.
         */
        @SerializedName("amt_after_trx")
        @Expose
        private String amtAfterTrx;

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * A missing profit key reads as 0.0, the same as a transaction with no commission.
         */
        public double getProfit() {
            return profit;
        }

        public String getAmount() {
            return amount;
        }

        public String getNumber() {
            return number;
        }

        public String getService() {
            return service;
        }

        public String getType() {
            return type;
        }

        /**
         * Raw string as sent, for example "1520.00"; it is not recomputed from amount and profit
         * here.
         */
        public String getAmtAfterTrx() {
            return amtAfterTrx;
        }

    }

}
