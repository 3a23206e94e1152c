package branomex.pay2wallet.verify_sender_x;

/**
 * Each call sends the entered OTP to the server and reports the outcome through OtpView.
 */
public interface OtpPresenter {
    void verifyOtp(String token, String SID, String otp, String Rmn);

    void verifyOtpForBenificiary(String token, String SID, String otp, String Rmn);

    void verifyOtpForBenificiaryDelete(String token, String SID, String otp, String Rmn);
}
