/*
 * Maps one page of the stock list: success, message, the last page number and the records of that
 * page. Each Record is one stock row with its id, brand, model and price.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the accessory stock list of a category.
 */
public class ProductModel {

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
     * Null when the reply has no records key.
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

    /**
     * May return null, so unboxing it straight into an int throws NullPointerException.
     */
    public Integer getLastPage() {
        return lastPage;
    }

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {

        /**
         * The stock id the detail screen is opened with.
         */
        @SerializedName("stk_id")
        @Expose
        private String stkId;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("model")
        @Expose
        private String model;
        /**
         * Price string as sent; the list shows it after a rupee sign, so "250" becomes ₹250.
         */
        @SerializedName("ret_price")
        @Expose
        private String retPrice;

        public String getStkId() {
            return stkId;
        }

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getRetPrice() {
            return retPrice;
        }

    }

}
