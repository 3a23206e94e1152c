/*
 * Screen where the user enters the OTP sent to a sender's mobile number. When all digits are
 * entered, the code goes with the stored token, sender id and number to OtpViewModel, and the
 * screen implements OtpView to show the result. On success it returns RESULT_OK to its caller and
 * closes. A resend button offers delivery by text or by call, and that request is made directly
 * from here with its own disposables. Both the presenter's and this screen's requests are disposed
 * in onDestroy.
 */
package branomex.pay2wallet.verify_sender;

import android.content.DialogInterface;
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

public class VerifySenderActivity extends AppCompatActivity implements OtpView {

    /**
     * Log tag for the callback trace lines below.
     */
    private static final String TAG = "OtpActivity";
    @BindView(R.id.mOtpView)
    OTPView otpView;
    @BindView(R.id.mobilePHolder)
    TextView mobile_textview;

    /**
     * Created in onCreate with this activity as its view; onDestroy relies on it being set.
     */
    private OtpViewModel presenter;
    private AlertDialog loading_dialog;
    /**
     * Holds only the resend requests; the presenter keeps its own set for the OTP checks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private String mobile_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        otpView.setFocus();
        // Both extras come from the launching Intent and are null if the caller did not put them.
        mobile_number = getIntent().getStringExtra("key");
        final String sender = getIntent().getStringExtra("SENDER_ID");

        mobile_textview.setText("On " + mobile_number);

        loading_dialog = MyHelper.getLoadingDialog(this);
        presenter = new OtpViewModel(this);
        // The token is read once and captured by the listener, so every attempt on this screen
        // sends the same token.
        final String token = SpHelper.getToken(this);

        // otpFinished is invoked with the full code once the user has entered all digits.
        otpView.setListener(new OTPListener() {
            @Override
            public void otpFinished(String otp) {
                Toast.makeText(VerifySenderActivity.this, "" + otp, Toast.LENGTH_SHORT).show();

                // The result comes back later through OnSuccess, onOtpError or onNetworkError.
                presenter.verifyOtp(token, sender, otp, mobile_number);

            }
        });


    }

    @Override
    public void showProgress() {

        // The same dialog instance is used by both the OTP checks and the resend request.
        loading_dialog.show();
    }

    @Override
    public void hideProgress() {
        Log.i(TAG, "hideProgress: ");
        // A dismissed dialog can be shown again, so later showProgress calls can reuse it.
        loading_dialog.dismiss();

    }

    @Override
    public void OnSuccess() {
        Log.i(TAG, "OnSuccess: ");
        // The caller learns of success only through RESULT_OK; the empty Intent carries no data.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onOtpError(String reason) {
        Log.i(TAG, "onOtpError: ");
        MyHelper.showDialog(this, "Oops!", reason);
        // Clearing the field lets the user enter a fresh code, which fires otpFinished again.
        otpView.setOtp("");

    }

    @Override
    public void onNetworkError(Throwable t) {
        Log.i(TAG, "onNetworkError: ");
        // IOException is how connection failures surface, so only that case is called an internet
        // problem.
        if (t instanceof IOException) {

            MyHelper.showDialog(this, "Fail", "Internet Connection Error" + t.getLocalizedMessage());
        } else {
            MyHelper.showDialog(this, "Fail", "Unknown error, please try again");

        }
    }

    @OnClick(R.id.resendOtp)
    public void resendOtp() {

        // The negative button "Message" maps to type "text", and the positive "Call" maps to
        // "voice".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Resend OTP").setMessage("Resend OTP by")
                .setNegativeButton("Message", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendOtpAgain("text");
                    }
                })
                .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendOtpAgain("voice");
                    }
                }).show();


    }

    /**
     * type is "text" or "voice", as passed from the dialog. onError hides the progress and reports
     * through onNetworkError.
     */
    private void sendOtpAgain(String type){
        // Progress is shown before the request; onNext or onError hides it again.
        showProgress();
        Api.getInstance().create(ApiService.class).resendOtp(
                mobile_number,
                type
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse response) {
                        // A reply that is not successful still counts as a response and only shows
                        // a short toast, not an error dialog.
                        hideProgress();
                        if (response.isSuccess()){
                            Toast.makeText(VerifySenderActivity.this, "OTP Sent", Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(VerifySenderActivity.this, "Unable to send OTP", Toast.LENGTH_SHORT).show();
                        }
                    }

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
        // Cancels any resend still in flight, so its callbacks cannot touch this destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
