package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the sender (remitter) lookup and of adding a sender: the sender, the monthly limits and
 * the beneficiaries.
 */
public class SenderBeneficiaryResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("sender_id")
    @Expose
    private String senderId;
    /**
     * The two limits are ints because they travel as int extras to the beneficiary list.
     */
    @SerializedName("consumed_limit")
    @Expose
    private int consumedLimit;
    /**
     * What is left of the monthly limit.
     */
    @SerializedName("limit")
    @Expose
    private int limit;
    @SerializedName("beneficiary")
    @Expose
    private List<Beneficiary> beneficiary;
    /**
     * 1 when the added sender is already verified, 0 when an OTP was sent.
     */
    @SerializedName("verified")
    @Expose
    private int verified;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getConsumedLimit() {
        return consumedLimit;
    }

    public int getLimit() {
        return limit;
    }

    public List<Beneficiary> getBeneficiary() {
        return beneficiary;
    }

    public int getVerified() {
        return verified;
    }

}
