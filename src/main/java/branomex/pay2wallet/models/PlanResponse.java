package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recharge plans of one operator in one circle.
 */
public class PlanResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * "Please Login Again" marks an expired token.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("plans")
    @Expose
    private List<Plan> plans;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public static class Plan {

        /**
         * Must equal one of the plan tab titles ("Top up", "2G Data", ...) to be shown.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("validity")
        @Expose
        private String validity;

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getValidity() {
            return validity;
        }

    }

}
