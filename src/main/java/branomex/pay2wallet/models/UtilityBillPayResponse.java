package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of paying a utility bill.
 */
public class UtilityBillPayResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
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

        @SerializedName("status")
        @Expose
        private String status;
        /**
         * Opens the transaction detail, which looks it up as an order id.
         */
        @SerializedName("transaction_id")
        @Expose
        private String transaction_id;

        public String getStatus() {
            return status;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

    }

}
