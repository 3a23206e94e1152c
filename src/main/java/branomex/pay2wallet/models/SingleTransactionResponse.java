/*
 * Maps the state of one transaction, with every field at the top level of the reply rather than
 * inside a record. Amount, reference, order id, date, number, operator, type and status all stay
 * strings as sent; a missing key gives null.
 */
package branomex.pay2wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Current state of one transaction, flat (no nested record).
 */
public class SingleTransactionResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Amount is a string; parse it before any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Operator reference.
     */
    @SerializedName("ref_id")
    @Expose
    private String refId;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * Operator and transaction type are kept as the raw labels the server sends.
     */
    @SerializedName("txn_opr")
    @Expose
    private String txnOpr;
    @SerializedName("txn_type")
    @Expose
    private String txnType;
    /**
     * "SUCCESS", "PENDING", anything else counts as failed.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public boolean isSuccess() {
        return success;
    }

    public String getAmount() {
        return amount;
    }

    public String getRefId() {
        return refId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public String getTxnOpr() {
        return txnOpr;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getStatus() {
        return status;
    }

}
