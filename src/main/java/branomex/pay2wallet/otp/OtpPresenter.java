/*
 * Three OTP verification requests; OtpViewModel implements them and answers through OtpView
 * callbacks.
 */
package branomex.pay2wallet.otp;

public interface OtpPresenter {
    void verifyOtp(String number, String otp);

    void verifyOtpForBenificiary(String token, String senderId, String otp, String beneficiaryId);

    void verifyOtpForBenificiaryDelete(String token, String senderId, String otp, String beneficiaryId);
}
