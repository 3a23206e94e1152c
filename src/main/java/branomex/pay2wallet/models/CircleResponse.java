package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Telecom circles for the plan finder.
 */
public class CircleResponse {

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
     * Sorted by circle name for the list.
     */
    public static class Datum implements Comparable<Datum> {

        @SerializedName("circle")
        @Expose
        private String circle;
        /**
         * Sent back as "circle" when asking for plans.
         */
        @SerializedName("code")
        @Expose
        private String code;

        public String getCircle() {
            return circle;
        }

        public String getCode() {
            return code;
        }

        @Override
        public int compareTo(Datum other) {
            return circle.compareToIgnoreCase(other.circle);
        }

    }

}
