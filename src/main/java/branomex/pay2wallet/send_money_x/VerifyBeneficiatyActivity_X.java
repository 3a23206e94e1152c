/*
 * Verifies a newly added beneficiary by OTP and lets the user ask for a new code. onCreate reads
 * the phone, beneficiary id and sender id from the intent and the token from SpHelper. It then
 * hands each completed code, with those values, to OtpViewModel, which gets this activity as its
 * OtpView. Resend skips the presenter and calls the API itself, sharing the same loading dialog.
 * onDestroy stops both paths: the presenter's work and every resend subscription held in
 * disposables.
 */
package branomex.pay2wallet.send_money_x;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import branomex.pay2wallet.verify_sender_x.OtpView;
import branomex.pay2wallet.verify_sender_x.OtpViewModel;

/**
 * The _X twin of VerifyBeneficiatyActivity for beneficiaries added by AddBeneficiaryActivity_X:
 * verifies and resends on the _X endpoints.
 */
public class VerifyBeneficiatyActivity_X extends AppCompatActivity implements OtpView {
    @BindView(R.id.mobilePHolder)
    TextView mobile_textview;
    @BindView(R.id.mOtpView)
    OTPView otpView;
    private String mobile_number;
    private String token;
    private OtpViewModel presenter;
    private AlertDialog loading_dialog;
    /**
     * Holds each resend subscription so onDestroy can cancel any still in flight; the presenter's
     * requests are stopped separately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String senderId;
    private String beneficiary_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_beneficiaty);
        ButterKnife.bind(this);
        otpView.setFocus();
        // getStringExtra yields null for a missing extra, so a caller that omits PHONE shows "On
        // null" in the label.
        mobile_number = getIntent().getStringExtra("PHONE");
        token = SpHelper.getToken(this);
        beneficiary_id = getIntent().getStringExtra("bid");
        senderId = getIntent().getStringExtra("SENDER_ID");
        mobile_textview.setText("On " + mobile_number);
        // One dialog instance serves both the presenter's requests and resendOtp, through
        // showProgress and hideProgress.
        loading_dialog = MyHelper.getLoadingDialog(this);
        // Passing this makes the activity the presenter's OtpView, so its answers arrive in the
        // callbacks below.
        presenter = new OtpViewModel(this);

        // Fires when every OTP box is filled, so verification starts without a submit button.
        otpView.setListener(new OTPListener() {
            @Override
            public void otpFinished(String otp) {
                presenter.verifyOtpForBenificiary(token, senderId, otp, beneficiary_id);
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
        // Only the OK button finishes the screen; the dialog is cancelable by default, so
        // dismissing it with back leaves the activity open.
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
        // Blanking the boxes lets a fresh code be typed, and otpFinished fires again once they are
        // full.
        otpView.setOtp("");
    }

    @Override
    public void onNetworkError(Throwable e) {
        // An IOException covers transport failures such as a lost connection; any other error gets
        // the generic text.
        if (e instanceof IOException) {
            MyHelper.showDialog(this, "Fail", "Internet Connection Error" + e.getLocalizedMessage());
        } else {
            MyHelper.showDialog(this, "Fail", "Unknown error, please try again");
        }
    }

    @OnClick(R.id.resendOtp)
    public void resendOtp() {
        // Shown before subscribing and hidden in both onNext and onError, so a reply or a failure
        // takes the dialog down.
        showProgress();
        Api.getInstance().create(ApiService.class)
                .resendOtpForBeneficiary_X(token, mobile_number, senderId, beneficiary_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recorded at subscription so that if the screen is destroyed before the
                        // reply, the request is cancelled and no toast follows.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        hideProgress();
                        // A refusal gets a fixed toast; the server's message is not read.
                        if (generalResponse.isSuccess()) {
                            Toast.makeText(VerifyBeneficiatyActivity_X.this, "OTP Sent", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VerifyBeneficiatyActivity_X.this, "Unable to send OTP", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // Transport failures get the same dialogs as the presenter's, through
                        // onNetworkError.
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
        // clear cancels every held subscription and empties the set.
        disposables.clear();
        super.onDestroy();
    }
}
