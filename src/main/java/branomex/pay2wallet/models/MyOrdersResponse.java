/*
 * Maps the order-list reply: a success flag and a message for the whole call, and records, a JSON
 * array turned into one Record per order. Gson sets the private fields directly, so no setters are
 * needed. Any missing key leaves a boolean false and an object null.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The caller's accessory orders.
 */
public class MyOrdersResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than an empty list when the reply has no records key, so a caller must check it
     * before iterating.
     */
    @SerializedName("records")
    @Expose
    private List<Record> records;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One order row of the list; it carries no delivery address, which only the detail reply has.
     */
    public static class Record {

        @SerializedName("order_id")
        @Expose
        private String orderId;
        /**
         * "DISTRIBUTER RECEIVED", "DEALER RECEIVED", "ORDER RECEIVED BY RETAILER" or a pending state.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("prd_detail")
        @Expose
        private String prdDetail;
        @SerializedName("last_updated_on")
        @Expose
        private String lastUpdatedOn;
        @SerializedName("ordered_on")
        @Expose
        private String orderedOn;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Quantity and amount stay strings as sent; any sum or comparison needs them parsed first.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("amount")
        @Expose
        private String amount;

        public String getOrderId() {
            return orderId;
        }

        public String getStatus() {
            return status;
        }

        public String getPrdDetail() {
            return prdDetail;
        }

        public String getLastUpdatedOn() {
            return lastUpdatedOn;
        }

        public String getOrderedOn() {
            return orderedOn;
        }

        public String getImage() {
            return image;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getAmount() {
            return amount;
        }

    }

}
