package branomex.pay2wallet.verify_sender;

/**
 * Three OTP checks, all taking token, sender and otp, then the mobile or the beneficiary id.
 */
public interface OtpPresenter {
    void verifyOtp(String token,String sender,String otp,String mobile);
    void verifyOtpForBenificiary(String token,String sender,String otp,String beneficiaryId);
    void verifyOtpForBenificiaryDelete(String token,String sender,String otp,String beneficiaryId);
}
