/*
 * Screen where a sender enters the OTP sent to their mobile number. It reads the number and sender
 * id from the starting Intent and the token from SpHelper, then hands each completed code to
 * OtpViewModel, which answers through the OtpView methods here. A correct code returns RESULT_OK
 * and closes the screen; a rejected one shows a dialog and clears the entry. Resends are made
 * directly from the screen, and onDestroy cancels both kinds of pending call.
 */
package branomex.pay2wallet.verify_sender_x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hololo.library.otpview.OTPListener;
import com.hololo.library.otpview.OTPView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.models.GeneralResponse;

public class VerifySenderActivity_X extends AppCompatActivity implements OtpView {

    @BindView(R.id.mobilePHolder)
    TextView mobile_textview;
    @BindView(R.id.mOtpView)
    OTPView otpView;
    private static final String TAG = "OtpActivity";
    private OtpViewModel presenter;
    private AlertDialog loading_dialog;
    /**
     * Holds only resend calls; verification calls are tracked inside presenter.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept as a field because sendOtpAgain needs it after onCreate; read from the extra named key.
     */
    private String mobile_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Must precede any use of otpView or mobile_textview, which stay null until bound.
        ButterKnife.bind(this);
        otpView.setFocus();
        mobile_number = getIntent().getStringExtra("key");
        String senderId = getIntent().getStringExtra("SENDER_ID");
        mobile_textview.setText("On " + mobile_number);
        // Created before the presenter exists, since showProgress dereferences it.
        loading_dialog = MyHelper.getLoadingDialog(this);
        presenter = new OtpViewModel(this);
        // Token and senderId are read once here and captured by the listener, so every attempt on
        // this screen sends the same values.
        String token = SpHelper.getToken(this);
        otpView.setListener(new OTPListener() {
            @Override
            public void otpFinished(String otp) {
                Toast.makeText(VerifySenderActivity_X.this, "" + otp, Toast.LENGTH_SHORT).show();
                // Each completed entry starts a new request; one still in flight is not cancelled.
                presenter.verifyOtp(token, senderId, otp, mobile_number);
            }
        });

    }

    @Override
    public void showProgress() {
        loading_dialog.show();
    }

    @Override
    public void hideProgress() {
        Log.i(TAG, "hideProgress: ");
        loading_dialog.dismiss();
    }

    @Override
    public void OnSuccess() {
        Log.i(TAG, "OnSuccess: ");
        // The result must be set before finish() for the caller's onActivityResult to receive
        // RESULT_OK; the Intent carries no extras.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onOtpError(String message) {
        Log.i(TAG, "onOtpError: ");
        MyHelper.showDialog(this, "Oops!", message);
        // Empties the boxes so a new code can be typed after a rejection.
        otpView.setOtp("");
    }

    @Override
    public void onNetworkError(Throwable error) {
        Log.i(TAG, "onNetworkError: ");
        // Connection-level failures, such as a SocketTimeoutException, which extends IOException,
        // get the connection message with their detail appended; any other Throwable gets the
        // generic retry text.
        if (error instanceof IOException) {
            MyHelper.showDialog(this, "Fail", "Internet Connection Error" + error.getLocalizedMessage());
        } else {
            MyHelper.showDialog(this, "Fail", "Unknown error, please try again");
        }
    }

    @OnClick(R.id.resendOtp)
    public void resendOtp() {
        // Message sends type text and Call sends type voice; dismissing the dialog sends nothing.
        new AlertDialog.Builder(this)
                .setTitle("Resend OTP")
                .setMessage("Resend OTP by")
                .setNegativeButton("Message", (di, i) -> {
                    sendOtpAgain("text");

                })
                .setPositiveButton("Call", (di, i) -> {
                    sendOtpAgain("voice");
                })
                .show();


    }

    /**
     * type holds the delivery mode, "text" or "voice", and is passed as-is to resendOtp.
     */
    private void sendOtpAgain(String type) {
        // Reuses the verification loading dialog, so if a resend and a verify overlap, the first
        // reply to arrive hides it.
        showProgress();
        Api.getInstance()
                .create(ApiService.class)
                .resendOtp(mobile_number, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        hideProgress();
                        // Resend outcomes are reported by toast only and leave the OTP entry
                        // untouched.
                        if (generalResponse.isSuccess()) {
                            Toast.makeText(VerifySenderActivity_X.this, "OTP Sent", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VerifySenderActivity_X.this, "Unable to send OTP", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed resend hides progress and reports through onNetworkError.
                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        onNetworkError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Replies that arrive after the screen is gone must not touch it.
        presenter.dispose();
        // Both clears happen before super.onDestroy(), covering verification and resend calls
        // alike.
        disposables.clear();
        super.onDestroy();
    }
}
