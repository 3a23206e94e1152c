/*
 * Maps the reply for a single order: a success flag, a message and records, which Gson reads into
 * one Records object. Missing keys leave the boolean false and the strings null.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order. Unlike the order list, "records" holds a single object here.
 */
public class OrderDetailResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Declared as an object, so a reply that sends records as a JSON array makes Gson fail the
     * whole parse instead of reading an empty order.
     */
    @SerializedName("records")
    @Expose
    private Records records;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Records getRecords() {
        return records;
    }

    /**
     * Fields of one order, including the delivery address that the list rows lack; there is no
     * order id field here.
     */
    public static class Records {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("prd_detail")
        @Expose
        private String prdDetail;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        /**
         * Amount and quantity are strings as sent, not numbers.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("last_updated_on")
        @Expose
        private String lastUpdatedOn;
        @SerializedName("ordered_on")
        @Expose
        private String orderedOn;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("status")
        @Expose
        private String status;

        public String getImage() {
            return image;
        }

        public String getPrdDetail() {
            return prdDetail;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getAmount() {
            return amount;
        }

        public String getLastUpdatedOn() {
            return lastUpdatedOn;
        }

        public String getOrderedOn() {
            return orderedOn;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

    }

}
