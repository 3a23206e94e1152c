/*
 * Screen where the user enters the OTP for the mobile number passed in by LoginActivity. A
 * completed code goes to OtpViewModel, whose OtpView callbacks drive the loading dialog and the
 * result dialogs; a successful check closes the screen from its OK button. Resending the code is
 * done here directly through the API, with a text or voice choice, sharing the same loading
 * dialog. Pending requests from both the view model and this activity are dropped in onDestroy.
 */
package branomex.pay2wallet.otp;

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
import branomex.pay2wallet.models.GeneralResponse;

public class OtpActivity extends AppCompatActivity implements OtpView{

    @BindView(R.id.mOtpView)
    OTPView otpView;

    @BindView(R.id.mobilePHolder)
    TextView mobile_textview;

    private AlertDialog loading_dialog;
    private OtpViewModel presenter;
    private String mobile_number;
    /**
     * Holds only this activity's resend subscriptions; the view model keeps its own set.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private static final String TAG = "OtpActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);

        otpView.setFocus();

        Intent in=getIntent();
         // Read from the "key" extra; when it is absent the number is null and the label reads "On
         // null".
         mobile_number=in.getStringExtra("key");
        mobile_textview.setText("On "+mobile_number);

        loading_dialog=MyHelper.getLoadingDialog(this);
        presenter=new OtpViewModel(this);

        // otpFinished fires once the code is fully entered, and each completion sends one
        // verification request.
        otpView.setListener(new OTPListener() {
            @Override
            public void otpFinished(String otp) {

                Toast.makeText(OtpActivity.this,""+otp,Toast.LENGTH_SHORT).show();

                //call presenter after successfull completion of otp
                presenter.verifyOtp(mobile_number,otp);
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
        // Only the OK button calls finish(), so closing the dialog another way leaves this screen
        // open; when opened from LoginActivity, finishing returns to the login screen still
        // beneath it.
        new AlertDialog.Builder(this)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setTitle("Verification Successful")
                .setMessage("Your account is now verified please login to continue.")
                .show();
    }

    @Override
    public void onOtpError(String message) {

        Log.i(TAG, "onOtpError: ");
        MyHelper.showDialog(this,"Oops!",message);
        // Clearing the entered code lets the user type a new one, which fires otpFinished again.
        otpView.setOtp("");
    }

    @Override
    public void onNetworkError(Throwable e) {

        Log.i(TAG, "onNetworkError: ");
        // Only IOException counts as a connection problem, with its detail appended; every other
        // error gets the generic text.
        if(e instanceof IOException)
            MyHelper.showDialog(this,"Fail","Internet Connection Error"+e.getLocalizedMessage());
        else
            MyHelper.showDialog(this,"Fail","Unknown error, please try again");
    }

    @OnClick(R.id.resendOtp)
    public void resendOtp()
    {
        // "Message" asks for a text OTP and "Call" for a voice one; the chosen word is sent as the
        // resend type.
        new AlertDialog.Builder(this)
                .setTitle("Resend OTP")
                .setMessage("Resend OTP by")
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
                })
                .show();

    }

    private void sendOtpAgain(String type) {

        // Verification uses this same dialog, so hideProgress below dismisses it whichever request
        // opened it.
        showProgress();

        Api.getInstance().create(ApiService.class).resendOtp(mobile_number,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a resend still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {

                        hideProgress();
                        // Only the success flag is read; the server's message is not shown for
                        // either result.
                        if(generalResponse.isSuccess())
                        {
                            Toast.makeText(OtpActivity.this,"OTP Sent",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(OtpActivity.this,"Unable to send OTP",Toast.LENGTH_SHORT).show();
                        }

                    }

                    // A transport failure is reported like a failed verification.
                    @Override
                    public void onError(Throwable e) {

                        // The loading dialog is hidden before the error dialog opens, and the
                        // error goes through the same handler the view model uses.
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
        // The view model's requests and this screen's resend requests are tracked in separate
        // sets, so both must be cleared here.
        presenter.dispose();
        disposables.clear();
        super.onDestroy();
    }
}
