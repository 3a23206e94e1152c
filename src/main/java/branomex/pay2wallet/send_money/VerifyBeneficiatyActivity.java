/*
 * Collects a one-time password to confirm a newly added beneficiary. onCreate reads the phone,
 * beneficiary id and sender id extras and the stored token, then passes the completed code to
 * OtpViewModel. OtpViewModel reports back through the OtpView callbacks showProgress,
 * hideProgress, OnSuccess, onOtpError and onNetworkError. Resend calls the API directly and keeps
 * its subscription in a CompositeDisposable; onDestroy clears it along with the presenter's own
 * work.
 */
package branomex.pay2wallet.send_money;

import android.content.DialogInterface;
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
import branomex.pay2wallet.otp.OtpView;
import branomex.pay2wallet.otp.OtpViewModel;

public class VerifyBeneficiatyActivity extends AppCompatActivity implements OtpView {
    private static final String TAG = "OtpActivity";
    @BindView(R.id.mobilePHolder)
    TextView mobile_textview;
    @BindView(R.id.mOtpView)
    OTPView otpView;
    /**
     * Filled in onCreate from the PHONE extra; it is shown in the label and sent again on resend.
     */
    private String mobile_number;
    private String token;
    private OtpViewModel presenter;
    /**
     * Built once in onCreate and shared by the presenter's verify calls and by resendOtp.
     */
    private AlertDialog loading_dialog;
    private String senderId;
    private String beneficiary_id;
    /**
     * Holds resend subscriptions so onDestroy can cancel any still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_beneficiaty);
        ButterKnife.bind(this);
        // Puts the cursor in the OTP boxes so the user can type at once.
        otpView.setFocus();
        mobile_number = getIntent().getStringExtra("PHONE");
        token = SpHelper.getToken(this);
        beneficiary_id = getIntent().getStringExtra("bid");
        senderId = getIntent().getStringExtra("SENDER_ID");
        mobile_textview.setText("On " + mobile_number);
        loading_dialog = MyHelper.getLoadingDialog(this);
        // The presenter gets this activity as its view, so every verify outcome comes back through
        // the callbacks below.
        presenter = new OtpViewModel(this);

        // otpFinished fires once every box is filled, and the code is sent with the sender and
        // beneficiary ids for verification.
        otpView.setListener(new OTPListener() {
            @Override
            public void otpFinished(String otp) {

                Log.i(TAG, "otpFinished: " + senderId);
                Log.i(TAG, "otpFinished: " + beneficiary_id);
                presenter.verifyOtpForBenificiary(token, senderId, otp,beneficiary_id);
            }
        });

    }

    @Override
    public void showProgress() {
        loading_dialog.show();
    }

    @Override
    public void hideProgress() {
        loading_dialog.dismiss();
    }

    @Override
    public void OnSuccess() {
        // The screen closes only when OK is pressed; setResult is never called, so the caller
        // receives RESULT_CANCELED.
        new AlertDialog.Builder(this)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setTitle("Verification Successful")
                .setMessage("Beneficiary added and verified")
                .show();
    }

    @Override
    public void onOtpError(String error) {
        MyHelper.showDialog(this, "Oops!", error);
        // Emptying the boxes lets the user type a new code, and filling them again calls
        // otpFinished again.
        otpView.setOtp("");
    }

    @Override
    public void onNetworkError(Throwable e) {
        Log.i(TAG, "onNetworkError: ");
        // An IOException, meaning the connection failed, gets its localized message added to the
        // text; any other error gets a generic retry message.
        if (e instanceof IOException) {
            MyHelper.showDialog(this, "Fail", "Internet Connection Error" + e.getLocalizedMessage());
        } else {
            MyHelper.showDialog(this, "Fail", "Unknown error, please try again");
        }
    }

    @OnClick(R.id.resendOtp)
    public void resendOtp() {
        // Resend reuses the same extras. Success and failure show a toast, and an error goes to
        // onNetworkError.
        showProgress();
        Api.getInstance().create(ApiService.class)
                .resendOtpForBeneficiary(token, mobile_number, senderId,beneficiary_id )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets onDestroy cancel a resend still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        hideProgress();
                        // The result only chooses the toast text; the OTP boxes and the ids stay
                        // as they are.
                        if (generalResponse.isSuccess()) {
                            Toast.makeText(VerifyBeneficiatyActivity.this, "OTP Sent", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VerifyBeneficiatyActivity.this, "Unable to send OTP", Toast.LENGTH_SHORT).show();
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
        // A verify or resend reply that arrives after the screen is gone must not touch it.
        presenter.dispose();
        // clear() disposes every held subscription but leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }
}
