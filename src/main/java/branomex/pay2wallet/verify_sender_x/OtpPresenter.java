/*
 * Declares three OTP checks a screen can request: a sender's, a beneficiary's and a beneficiary
 * deletion's.
 */
package branomex.pay2wallet.verify_sender_x;

public interface OtpPresenter {
    void verifyOtp(String token, String senderId, String otp, String mobile);

    void verifyOtpForBenificiary(String token, String senderId, String otp, String beneficiaryId);

    void verifyOtpForBenificiaryDelete(String token, String senderId, String otp, String beneficiaryId);
}
