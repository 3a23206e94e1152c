package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Mobile and DTH operators of every recharge type; the screen keeps those of its own type.
 */
public class OperatorResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Sorted by operator name for the spinner.
     */
    public static class Datum implements Comparable<Datum> {

        @SerializedName("operator_id")
        @Expose
        private String operatorId;
        @SerializedName("operator_name")
        @Expose
        private String operatorName;
        /**
         * "Prepaid", "Postpaid" or "DTH", matched exactly against the screen type.
         */
        @SerializedName("service_type")
        @Expose
        private String serviceType;

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getServiceType() {
            return serviceType;
        }

        @Override
        public int compareTo(Datum other) {
            return operatorName.compareToIgnoreCase(other.operatorName);
        }

    }

}
