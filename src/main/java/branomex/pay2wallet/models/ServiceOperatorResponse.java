/*
 * Maps the biller list of a utility service; each Datum pairs an id with a biller name and sorts
 * by that name.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Billers of one utility service (electricity, gas or water).
 */
public class ServiceOperatorResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * A list despite the singular key "record"; null when the key is absent.
     */
    @SerializedName("record")
    @Expose
    private List<Datum> record;

    public boolean isSuccess() {
        return success;
    }

    public List<Datum> getRecord() {
        return record;
    }

    /**
     * Sorted by biller name for the spinner.
     */
    public static class Datum implements Comparable<Datum> {

        /**
         * Sent back as "ser_code".
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("opr_name")
        @Expose
        private String opr_name;

        public String getId() {
            return id;
        }

        public String getOpr_name() {
            return opr_name;
        }

        @Override
        public int compareTo(Datum other) {
            // Case is ignored, so "abc Power" sorts before "Bcd Gas"; a null opr_name throws
            // NullPointerException.
            return opr_name.compareToIgnoreCase(other.opr_name);
        }

    }

}
