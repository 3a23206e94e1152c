package branomex.pay2wallet.verify_sender;

/**
 * Three OTP checks, all taking token, sender, otp and mobile in that order.
 */
public interface OtpPresenter {
    void verifyOtp(String token,String sender,String otp,String mobile);
    void verifyOtpForBenificiary(String token,String sender,String otp,String mobile);
    void verifyOtpForBenificiaryDelete(String token,String sender,String otp,String mobile);
}
