package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic reply shared by login, registration, OTP and several money-transfer calls. Each call
 * fills only the fields it needs; the rest stay null.
 */
public class GeneralResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * "0" when the login is right but the phone is not verified yet.
     */
    @SerializedName("phone_verify")
    @Expose
    private String phoneVerify;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("is_verified")
    @Expose
    private String is_verified;
    @SerializedName("beneficiary_id")
    @Expose
    private String beneficiary_id;
    /**
     * Account holder name from the bank name lookup.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneVerify() {
        return phoneVerify;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getIs_verified() {
        return is_verified;
    }

    public String getBeneficiary_id() {
        return beneficiary_id;
    }

    public String getName() {
        return name;
    }

}
