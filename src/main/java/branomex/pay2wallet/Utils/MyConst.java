/*
 * Holds constants shared across the app: the API base address, transaction and recharge type
 * codes, status words, user messages, preference names and keys, and HTTP settings. Http groups
 * the timeout and the special status codes that HttpUtility writes into a response when no real
 * HTTP status is available.
 */
package branomex.pay2wallet.Utils;

public class MyConst {
   public static final String API_BASE_URL="https://www.service.example/app-v2_54123655/";
    public static final String TYPE_DTH = "DTH";
    public static final String TYPE_GAS = "GAS";
    public static final String TYPE_WATER = "WATER";
    public static final String TYPE_MOBILE= "mobile";
    public static final String TYPE_ACCESSORY= "accessory";
    public static final String TYPE_ELECTRICITY= "ELC";
    public static final String TYPE_FAILED= "FAILED";
    public static final String TYPE_SUCCESS= "SUCCESS";
    public static final String TYPE_PENDING= "PENDING";
    public static final String OTP_SENT_SUCCESSFULLY = "OTP sent successfully";
    public static final String OTP_LIMIT_REACHED = "OTP limit reached";
    public static final String TYPE_MONEY_TRANSFER = "";
    public static final String TYPE_MONEY_TRANSFER_X = "336";
    public static final String TYPE_PREPAID= "Prepaid";
    public static final String TYPE_POSTPAID= "Postpaid";

    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    public static final String NOT_VERIFY="0";
    public static final String PHONE="PHONE";
    public static final String Remark="Remark";
    public static final String Amount="Amount";
    public static final int RESULT_NOT_VERIFIED = 2;
    public static final String NUMBER ="FAILED" ;
    public static final String SENDER_ID ="SENDER_ID" ;
    public static final String ADD_SENDER_MESSAGE ="ADD_SENDER_MESSAGE" ;
    public static final Integer  LOCATION =1 ;
    public static final String FOUND ="FOUND" ;
    public static final String NOT_FOUND ="NOT_FOUND" ;
    public static final String AWS_BUCKET ="YOUR_AWS_BUCKET" ;
    public static final String AWS_POOL_ID ="YOUR_AWS_POOL_ID" ;
    /**
     * Fallback charset used by HttpUtility.getStringResponse when the content type names none or
     * an unknown one.
     */
    public static final String CHARSET_DEFAULT = "UTF-8";

    /**
     * Preference file and key that AppUpdateService reads to find the package URL.
     */
    public static final String PREFERENCES_APPLICATION = "application_preferences";
    public static final String KEY_PREFERENCES_APP_URL = "app url";

    public static final String B_ID = "bid" ;
    public static final String KEY = "key" ;
    public static final String CONSUMED_LIMIT = "Consumed Limit";
   public static final String TOTAL_LIMIT = "Total Limit";
   public static final String REMAINING_LIMIT = "Remaining Limit";
   public static final String HELPDEST_URL = "http://demo1.helpdesk.example/app/helpdesk.php";
   public static final String PLEASE_RETRY = "Please Retry";
   public static final String REMITTER_ADDED_SUCCESSFULLY = "Remtter added successfully";

    public static final class Http {

        /**
         * Milliseconds, applied to both connect and read timeouts, so each phase may take up to 60
         * seconds.
         */
        public static final int TIMEOUT = 60000;
        /**
         * Kept when the connection fails with a general I/O or security error.
         */
        public static final int STATUS_UNSET = 0;
        /**
         * Set when a socket timeout occurs while connecting or reading.
         */
        public static final int STATUS_TIMEOUT = -1;
        /**
         * Set when the URL string cannot be parsed.
         */
        public static final int STATUS_INVALID = -2;

        private Http() {}
    }
}
