/*
 * Collects a sender's name and surname for a mobile number given by the calling screen, sends them
 * to the server, and reports the outcome through the activity result. onCreate reads the number
 * from the "key" extra and locks it into the mobile field. Pressing Next validates the fields and
 * calls addMember, which shows a loading dialog and runs the request on an I/O thread, handling
 * the reply on the main thread. The reply's verified value decides whether the caller gets
 * RESULT_OK with the sender id, the not-verified code with id and message, or the screen stays
 * open with a toast. Each subscription is kept in disposables so onDestroy can stop it.
 */
package branomex.pay2wallet.send_money_x;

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

public class AddSenderActivity_X extends AppCompatActivity {

    @BindView(R.id.etName)
    TextInputEditText etName;

    @BindView(R.id.etSurname)
    TextInputEditText etSurname;

    @BindView(R.id.etMobile)
    TextInputEditText etMobile;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Context context;

    private String sender_mobile;

    /**
     * Holds every subscription started by addMember until onDestroy clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sender);
        ButterKnife.bind(this);
        context = this;

        setSupportActionBar(toolbar);
        // The up arrow's tap arrives in onSupportNavigateUp, which treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // The caller supplies the sender's mobile number under the "key" extra, and an empty value
        // closes the screen.
        sender_mobile = getIntent().getStringExtra("key");
        if(sender_mobile.equals("")) {
            finish();
        }

        etMobile.setText(sender_mobile);
        // Disabling the field means the user cannot change the number the caller supplied.
        etMobile.setEnabled(false);
    }

    @OnClick(R.id.btNext) public void next() {

        // Checks run mobile, name, surname in that order and stop at the first failure, which gets
        // the error and focus; the mobile must be exactly 10 characters after trimming, so
        // "9876543210" passes and "987654321" fails, and digits are not checked.
        final String mobile = etMobile.getText().toString().trim();
        if(mobile.equals("") || mobile.length() != 10){
            etMobile.setError("Please enter a valid mobile, length should be 10 numbers");
            etMobile.requestFocus();
            return;
        }

        String name = etName.getText().toString().trim();
        // Name and surname must not be empty after trimming; short names such as "Rao" are valid.
        if(name.equals("")){
            etName.setError("Please enter a valid name");
            etName.requestFocus();
            return;
        }

        String surname = etSurname.getText().toString().trim();
        if(surname.equals("")){
            etSurname.setError("Please enter a valid surname");
            etSurname.requestFocus();
            return;
        }

        // Arguments go in as name, mobile, surname, while the service call takes mobile, name,
        // surname.
        addMember(name, mobile, surname);
    }

    private void addMember(String name, String mobile, String surname) {
        // The dialog is created before the request so both onNext and onError can dismiss it.
        final AlertDialog dialog = MyHelper.getLoadingDialog(this);
        String token = SpHelper.getToken(this);

        MyHelper.hideSoftKeyboard(this);
        dialog.show();
        // The stored token goes with the request, and observeOn the main thread lets the callbacks
        // touch views and call finish().
        Api.getInstance().create(ApiService.class)
                .addMember_X(token, mobile, name, surname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SenderBeneficiaryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each tap on Next that passes validation adds its own Disposable, and
                        // clear() in onDestroy disposes all of them.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SenderBeneficiaryResponse res) {
                        // Dismissed before any branch, so the dialog closes whether or not the
                        // screen finishes.
                        dialog.dismiss();

                        // A successful response whose verified value is neither 0 nor 1 leaves the
                        // screen open with the server's message.
                        if(res.isSuccess()) {

                            String sender_id = res.getSenderId();
                            String message = res.getMessage();

                            // Unverified sender: result code 2 carries the server message as well
                            if(res.getVerified() == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("SENDER_ID",sender_id);
                                intent.putExtra("ADD_SENDER_MESSAGE",message);
                                setResult(MyConst.RESULT_NOT_VERIFIED,intent);
                                finish();
                            } else if(res.getVerified() == 1) {
                                // Verified sender: only the id goes back, with RESULT_OK.
                                Intent intent = new Intent();
                                intent.putExtra("SENDER_ID",sender_id);
                                setResult(RESULT_OK,intent);
                                finish();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A failed response shows the server's message and keeps the entered
                            // values for another try.
                            Toast.makeText(context, res.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every request error, whatever its cause, shows the same connection
                        // message.
                        dialog.dismiss();
                        Toast.makeText(context,"Internet Connection Error", Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, so the caller receives the default result with no data.
        onBackPressed();
        return true;
    }
}
