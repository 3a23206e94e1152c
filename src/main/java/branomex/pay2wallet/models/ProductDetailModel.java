/*
 * Maps the reply for one accessory stock item: a success flag, a message and a single record with
 * brand, model, colour, specification, retail price, stock state and up to five image names. Keys
 * missing from the reply leave strings null and ints zero.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stock item of the accessory shop.
 */
public class ProductDetailModel {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object, not a list; null when the reply has no record key.
     */
    @SerializedName("record")
    @Expose
    private Record record;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Record getRecord() {
        return record;
    }

    public static class Record {

        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("model")
        @Expose
        private String model;
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("specification")
        @Expose
        private String specification;
        /**
         * A decimal string, e.g. "250" or "249.50": the order dialogs multiply it by the quantity.
         */
        @SerializedName("ret_price")
        @Expose
        private String retPrice;
        /**
         * 1 = in stock.
         */
        @SerializedName("in_stock")
        @Expose
        private int inStock;
        /**
         * Image file names; "" when the slot is empty.
         */
        @SerializedName("image1")
        @Expose
        private String image1;
        /**
         * The other four slots follow the same rule as image1: an empty string marks an unused
         * slot, while a missing key gives null, so a check for empty alone misses the null case.
         */
        @SerializedName("image2")
        @Expose
        private String image2;
        @SerializedName("image3")
        @Expose
        private String image3;
        @SerializedName("image4")
        @Expose
        private String image4;
        @SerializedName("image5")
        @Expose
        private String image5;

        public String getBrand() {
            return brand;
        }

        public String getModel() {
            return model;
        }

        public String getColor() {
            return color;
        }

        public String getSpecification() {
            return specification;
        }

        /**
         * Raw decimal string; for example "249.50" with a quantity of 2 comes to 499.00 once
         * parsed and multiplied.
         */
        public String getRetPrice() {
            return retPrice;
        }

        /**
         * A missing in_stock key reads as 0, which is not 1, so the item then counts as out of
         * stock.
         */
        public int getInStock() {
            return inStock;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getImage4() {
            return image4;
        }

        public String getImage5() {
            return image5;
        }

    }

}
