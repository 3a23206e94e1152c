/*
 * Gson maps one beneficiary object from the sender lookup onto these fields by their serialized
 * names. Every field is a String and stays null when its key is missing from the reply.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One beneficiary of a sender, as listed by the sender lookup.
 */
public class Beneficiary {

    /**
     * "1" = verified (transfers allowed), "0" = not verified yet.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Identifier the server uses for this beneficiary, kept as text.
     */
    @SerializedName("beneficiary_id")
    @Expose
    private String beneficiaryId;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Bank account number as text, so leading zeros are kept.
     */
    @SerializedName("account")
    @Expose
    private String account;
    @SerializedName("recipient_name")
    @Expose
    private String recipientName;
    @SerializedName("bank")
    @Expose
    private String bank;

    public String getStatus() {
        return status;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccount() {
        return account;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getBank() {
        return bank;
    }

}
