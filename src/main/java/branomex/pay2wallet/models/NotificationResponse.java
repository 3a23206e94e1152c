/*
 * Gson model for a notification reply carrying a success flag and one message for each of four
 * roles. Each role key maps to its own Notification object, whose only field is the message text.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationResponse {

    /**
     * Boxed Boolean, so a reply without "success" leaves it null rather than false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Keys are matched case-sensitively, so "Retailer" and "Master_Distributor" must appear
     * exactly so in the reply; a missing key leaves the field null.
     */
    @SerializedName("Retailer")
    @Expose
    private Notification retailer;
    @SerializedName("Distributor")
    @Expose
    private Notification distributor;
    @SerializedName("Master_Distributor")
    @Expose
    private Notification masterDistributor;
    @SerializedName("Admin")
    @Expose
    private Notification admin;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Notification getRetailer() {
        return retailer;
    }

    public void setRetailer(Notification retailer) {
        this.retailer = retailer;
    }

    public Notification getDistributor() {
        return distributor;
    }

    public void setDistributor(Notification distributor) {
        this.distributor = distributor;
    }

    public Notification getMasterDistributor() {
        return masterDistributor;
    }

    public void setMasterDistributor(Notification masterDistributor) {
        this.masterDistributor = masterDistributor;
    }

    public Notification getAdmin() {
        return admin;
    }

    public void setAdmin(Notification admin) {
        this.admin = admin;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing NotificationResponse.
     */
    public class Notification {

        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }



}
