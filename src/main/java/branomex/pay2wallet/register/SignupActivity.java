/*
 * Signup screen: it validates name, mobile and password locally, hands valid input to
 * RegisterViewModel and reacts to its callbacks. The register button and Enter on the password
 * field both run registerUser. Success opens the OTP screen with the mobile number and closes this
 * one, and errors show a dialog. onDestroy disposes the pending request and closes the loading
 * dialog.
 */
package branomex.pay2wallet.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.otp.OtpActivity;

public class SignupActivity extends AppCompatActivity implements RegisterView {
    private static final String TAG = "SignupActivity";
    @BindView(R.id.etRegisterName)
    EditText name;
    @BindView(R.id.etRegisterPhone)
    EditText mobile;
    @BindView(R.id.etRegisterPassword)
    EditText password;
    private RegisterViewModel presenter;
    private AlertDialog loader_dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);

        // Built once here and reused for every attempt; the presenter's show and hide calls toggle
        // this same dialog.
        loader_dialog = MyHelper.getLoadingDialog(this);
        presenter = new RegisterViewModel(this);

        final SignupActivity activity=this;
        // Enter or D-pad center on the password field submits the form
        password.setOnKeyListener((v,keyCode,event)->{

            // Only the key-down event submits, so one press sends one request even though the
            // key-up also reaches this listener. Returning false for every other key lets the
            // field handle typing normally.
            if (event.getAction() == event.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        activity.registerUser();
                        return true;
                    default:
                        break;
                }
            }

            return false;
        });


    }


    @OnClick(R.id.registerButton)
    public void registerUser() {

        MyHelper.hideSoftKeyboard(this);

        String name_value = name.getText().toString().trim();
        // Trimmed length decides: "Ravi" (4) is rejected and "Ravi K" (6) passes. Each check
        // returns at its first failure, so only one field shows an error at a time.
        if (name_value.equals("") || name_value.length() < 5) {
            name.setError("Minimum five characters required for name");
            return;
        }
        String mobile_value = mobile.getText().toString().trim();
        // Only length is checked: exactly 10 characters passes, 9 or 11 fails.
        if (mobile_value.equals("") || mobile_value.length() != 10) {
            mobile.setError("Invalid mobile number");
            return;
        }
        String password_value = password.getText().toString().trim();
        // A trimmed length of 8 or more passes; 7 fails.
        if (password_value.equals("") || password_value.length() < 8) {
            password.setError("Password length must be greater then 8 characters");
            return;
        }

        presenter.registerUser(name_value, mobile_value, password_value);

    }

    @OnClick(R.id.loginLink)
    public void gotoLogin() {

        finish();

    }

    @Override
    public void showProgress() {
        loader_dialog.show();
    }

    @Override
    public void hideProgress() {
        loader_dialog.dismiss();
    }

    @Override
    public void OnNetworkError(Throwable e) {

        // IOException covers failures to reach the server; every other throwable gets the generic
        // message.
        if (e instanceof IOException) {
            MyHelper.showDialog(this, "Fail", "Internet Connection Error");
        } else {
            MyHelper.showDialog(this, "Fail", "Unknown error, please try again");
        }
    }

    @Override
    public void OnRegisterSuccess(String mobile) {
        Intent intent = new Intent(SignupActivity.this, OtpActivity.class);
        intent.putExtra("key", mobile);
        startActivity(intent);
        // Finishing keeps Back on the OTP screen from returning to this form.
        finish();
    }

    @Override
    public void OnRegisterError(String message) {
        MyHelper.showDialog(this, "Oops!", message);
    }

    @Override
    protected void onDestroy() {
        // A request still running is dropped, so its dialog is closed here.
        presenter.dispose();
        loader_dialog.dismiss();
        super.onDestroy();
    }
}
