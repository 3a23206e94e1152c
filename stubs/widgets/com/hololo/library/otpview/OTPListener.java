/*
 * Small stand-in written for this project for the OTPListener of the OTPView library
 * (com.hololo.library.otpview); only what the app calls.
 */
package com.hololo.library.otpview;

/**
 * Told by OTPView once every box holds a digit.
 */
public interface OTPListener {

    void otpFinished(String otp);
}
