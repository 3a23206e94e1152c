/*
 * Add-sender form: the sender's mobile arrives in the "key" intent extra and is shown locked. The
 * user adds a name and surname, and next validates them before addMember posts them with the
 * stored token. The reply is handled on the main thread. Outcomes that finish the screen return
 * SENDER_ID to the caller with a result code telling whether the sender is verified, and other
 * outcomes show a toast. Subscriptions go into a shared CompositeDisposable that onDestroy clears.
 */
package branomex.pay2wallet.send_money;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.models.SenderBeneficiaryResponse;

public class AddSenderActivity extends AppCompatActivity   {


    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.etMobile) TextInputEditText etMobile;
    @BindView(R.id.etName) TextInputEditText etName;
    @BindView(R.id.etSurname) TextInputEditText etSurname;

    private String sender_mobile;
    /**
     * Holds this activity for the toasts raised inside the observer, where this refers to the
     * observer.
     */
    private Context context;
    /**
     * Shared across calls, so each tap of Next adds its subscription here and onDestroy cancels
     * every one still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sender);

        ButterKnife.bind(this);
        context=this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        sender_mobile=getIntent().getStringExtra("key");
        if (sender_mobile.equals("")){
            finish();
        }
        // The number is shown but disabled, so the user cannot change the mobile passed in.
        etMobile.setText(sender_mobile);
        etMobile.setEnabled(false);


    }

    @OnClick(R.id.btNext)
    public void next() {
        String mobile_value = etMobile.getText().toString().trim();
        // With the field locked, this check applies to the value passed in: it must be exactly 10
        // characters after trimming.
        if (mobile_value.equals("") || mobile_value.length()!=10) {
            etMobile.setError("Please enter a valid mobile, length should be 10 numbers");
            etMobile.requestFocus();
            return;
        }

        // Name and surname must not be empty after trimming; short names such as "Rao" are valid.
        // The first field that fails gets the error and the focus.
        String name_value = etName.getText().toString().trim();
        if (name_value.equals("")) {
            etName.setError("Please enter a valid name");
            etName.requestFocus();
            return;
        }

        String surname_value = etSurname.getText().toString().trim();
        if (surname_value.equals("")) {
            etSurname.setError("Please enter a valid surname");
            etSurname.requestFocus();
            return;
        }

        // Arguments go in as name, mobile, surname to match addMember's parameters; the API call
        // below takes them as mobile, name, surname.
        addMember(name_value,mobile_value,surname_value);
    }

    private void addMember(String name, String mobile, String surname){

        // A new dialog per call, captured by the observer below so the same instance is dismissed
        // when the reply or error arrives.
        AlertDialog dialog = MyHelper.getLoadingDialog(this);
        // The stored token is sent as the first argument of the request.
        String token = SpHelper.getToken(this);

        MyHelper.hideSoftKeyboard(this);
        dialog.show();
        // The request runs on an io thread and the observer on the main thread, so the observer
        // can dismiss the dialog, show toasts and finish the activity.
        Api.getInstance().create(ApiService.class)
                .addMember(token, mobile, name, surname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SenderBeneficiaryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SenderBeneficiaryResponse response) {
                        // The dialog is dismissed before any branch runs, so it is not left showing
                        // after a response.
                        dialog.dismiss();
                        if (response.isSuccess()) {

                            // The id and message are read once and used by whichever verified
                            // branch runs.
                            String sender_id = response.getSenderId();
                            String message = response.getMessage();
                            // Verified 0 returns result code 2 with the id and the server message.
                            // Verified 1 returns RESULT_OK with only the id. Any other value, or
                            // success false, leaves this screen open with the server's message.
                            if (response.getVerified() == 0) {

                                // Result code 2: sender added but still unverified
                                Intent intent = new Intent();
                                intent.putExtra("SENDER_ID", sender_id);
                                intent.putExtra("ADD_SENDER_MESSAGE", message);
                                setResult(MyConst.RESULT_NOT_VERIFIED, intent);
                                finish();


                            }else if(response.getVerified() == 1){

                                Intent intent = new Intent();
                                intent.putExtra("SENDER_ID", sender_id);
                                setResult(Activity.RESULT_OK, intent);
                                finish();

                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    // Every failure, whatever its type, is shown as a connection error after the
                    // dialog closes.
                    dialog.dismiss();
                        Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // A reply that arrives after the screen is gone must not touch it.
        disposables.clear();
        super.onDestroy();
    }
}
