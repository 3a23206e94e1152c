/*
 * Gson fills both fields from the create-user reply; a reply without a success key reads as false,
 * and without message as null.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of creating a user.
 */
public class CResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
