/*
 * Maps the reply to fetching a utility bill: a success flag and a nested response with the bill
 * status, a message and the bill details. Every bill field is a string as sent; Gson leaves any
 * missing one null.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fetching a utility bill.
 */
public class UtilityBillResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Null when the reply has no response key, so reading its status needs a check first.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    public boolean isSuccess() {
        return success;
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {

        /**
         * The screen switches on it, so it must be present.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("message")
        @Expose
        private String message;
        /**
         * Dates stay raw strings; nothing here parses or checks their format.
         */
        @SerializedName("bill_date")
        @Expose
        private String bill_date;
        @SerializedName("bill_due_date")
        @Expose
        private String bill_due_date;
        @SerializedName("bill_number")
        @Expose
        private String bill_number;
        @SerializedName("customer_name")
        @Expose
        private String customer_name;
        /**
         * Bill amount is a string, e.g. "1250.00", and needs parsing before any sum.
         */
        @SerializedName("bill_amount")
        @Expose
        private String bill_amount;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getBill_date() {
            return bill_date;
        }

        public String getBill_due_date() {
            return bill_due_date;
        }

        public String getBill_number() {
            return bill_number;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getBill_amount() {
            return bill_amount;
        }

    }

}
