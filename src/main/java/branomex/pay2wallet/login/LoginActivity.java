/*
 * Login screen that checks the typed mobile number and password, then hands them to
 * LoginViewModel, which answers through the LoginView callbacks below. The same mobile field also
 * drives the forgot-password request through ForgotPwdViewModel, whose answer returns through the
 * ForgotPwdView callbacks. A successful login saves the token, opens NewHomeActivity and closes
 * this screen, while an unverified phone opens OtpActivity instead. One loading dialog, built in
 * onCreate, is shown and hidden by the presenter callbacks.
 */
package branomex.pay2wallet.login;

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
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.forgotpwd.ForgotPwdView;
import branomex.pay2wallet.forgotpwd.ForgotPwdViewModel;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.otp.OtpActivity;
import branomex.pay2wallet.register.SignupActivity;

public class LoginActivity extends AppCompatActivity implements LoginView,ForgotPwdView {

    @BindView(R.id.etMobile) EditText etMobile;
    @BindView(R.id.etPassword) EditText etPassword;
    private LoginViewModel presenter;
    private ForgotPwdViewModel presenterForgotPwd;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Binding must come before the key listener below, because etPassword and etMobile stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);
        presenter=new LoginViewModel(this);
        presenterForgotPwd=new ForgotPwdViewModel(this);
        dialog= MyHelper.getLoadingDialog(this);


        // Enter or D-pad centre in the password field starts the same login as the button; only
        // the key-down event is consumed, and every other key returns false so ordinary typing
        // still reaches the field.
        etPassword.setOnKeyListener((view, i, keyEvent) -> {

            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (i) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        startLogin();
                        return true;
                    default:
                        break;
                }
            }
            return false;
        });

    }

    @OnClick(R.id.btLogin)
    public void startLogin()
    {
        MyHelper.hideSoftKeyboard(this);
        String mobile=etMobile.getText().toString().trim();
        // The trimmed text must be exactly 10 characters: " 98765 43210 " trims to "98765 43210",
        // which is 11 characters and is rejected; the check counts characters, not digits.
        if(mobile.equals("") || mobile.length()!=10)
        {
            etMobile.setError("Mobile number is not valid, length must be 10 numbers");
            etMobile.requestFocus();
            return;
        }

        // The trimmed password is what gets sent, so surrounding spaces are dropped and an
        // all-space entry counts as empty.
        String password=etPassword.getText().toString().trim();
        if(password.equals(""))
        {
            etPassword.setError("Password is required");
            etPassword.requestFocus();
            return;
        }

        presenter.loginUser(mobile,password);
    }

    @OnClick(R.id.registerLink)
    public void gotoRegister()
    {
        startActivity(new Intent(this,SignupActivity.class));
    }

    @Override
    public void showProgress() {
        dialog.show();
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    @Override
    public void OnLoginFailed(String message) {

        MyHelper.showDialog(this,"Oops!",message);
    }

    @Override
    public void onNetworkError(Throwable e) {

        if(e instanceof IOException)
            MyHelper.showDialog(this,"Fail","Internet Connection Error");
        else
            MyHelper.showDialog(this,"Fail","Unknown error, please try again");
    }

    @Override
    public void OnPhoneNotVerified(String mobile) {
        // The number comes from the server response and travels under the "key" extra, which
        // OtpActivity reads back.
        Intent otpIntent= new Intent(LoginActivity.this,OtpActivity.class);
        otpIntent.putExtra("key",mobile);
        startActivity(otpIntent);
    }

    @Override
    public void OnLoginSuccess(String token) {

        // The token is stored before the home screen starts, and finish() removes this screen from
        // the back stack so Back does not return to login.
        SpHelper.createLogin(this,token);
        startActivity(new Intent(this, NewHomeActivity.class));
        finish();
    }

    @OnClick(R.id.forgotPassword)
    public void forgotPassword()
    {
        MyHelper.hideSoftKeyboard(this);
        String mobile=etMobile.getText().toString().trim();
        // Same 10-character rule as startLogin; no password is needed to ask for a reset.
        if(mobile.equals("") || mobile.length()!=10)
        {
            etMobile.setError("Mobile number is not valid, length must be 10 numbers");
            etMobile.requestFocus();
            return;
        }

        presenterForgotPwd.forgotPwd(mobile);
    }

    @Override
    public void OnForgotPwdSuccess(String message) {

        MyHelper.showDialog(this,"Password Sent",message);
    }

    @Override
    public void OnForgotPwdFailed(String message) {

        MyHelper.showDialog(this,"Oops!",message);
    }
}
