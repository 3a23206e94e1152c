/*
 * Looks up a remitter by mobile number and sends the user to the next screen according to the
 * message in the server's reply. next() checks the field and calls getSenderDetail, which shows a
 * loading dialog, fetches the sender and beneficiaries off the main thread and handles the reply
 * on the main thread. The reply can lead to login, the beneficiary list, OTP verification or
 * add-sender; the last two start for a result. onActivityResult runs the lookup again with the
 * stored number when one of those screens returns OK, and keeps a sender id from an unverified add
 * for later use.
 */
package branomex.pay2wallet.send_money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.BeneficiarySingleton;
import branomex.pay2wallet.models.SenderBeneficiaryResponse;
import branomex.pay2wallet.send_money_x.AddSenderActivity_X;
import branomex.pay2wallet.verify_sender.VerifySenderActivity;
import branomex.pay2wallet.verify_sender_x.VerifySenderActivity_X;

public class SendMoneyActivity extends AppCompatActivity {
    /**
     * These request codes tell onActivityResult whether the add-sender screen or an OTP screen has
     * returned.
     */
    private static final int REQUEST_ADD_SENDER =1 ;
    private static final int REQUEST_OTP = 2;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Context context;
    /**
     * The last number that passed next(); onActivityResult reuses it to look the sender up again,
     * so next() must have run before any child screen returns.
     */
    private String mobile;
    /**
     * Set only from a RESULT_NOT_VERIFIED add-sender result and null until then; in the OTP-limit
     * branch it decides between verifying the sender and adding the sender again.
     */
    private String sender_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);
        ButterKnife.bind(this);
        context = this;
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar ran on the line
        // before; the up arrow is handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
    }

    @OnClick(R.id.btNext)
    public void next() {
        mobile = etMobile.getText().toString().trim();
        // Only the length after trimming is tested: a 9-character entry is rejected with an error
        // on the field, and a 10-character entry goes on to the lookup.
        if (mobile.equals("") || mobile.length() != 10) {
            etMobile.setError("Please enter a valid mobile, length should be 10 numbers");
            etMobile.requestFocus();
            return;
        }
        getSenderDetail(mobile);
    }

    private void getSenderDetail(String mobile_number) {
        // A new dialog for each call, held by the observer below, so each lookup dismisses its own
        // dialog.
        final AlertDialog dialog = MyHelper.getLoadingDialog(this);

        String token = SpHelper.getToken(this);
        MyHelper.hideSoftKeyboard(this);
        dialog.show();
        // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread) lets
        // onNext touch views and start activities.
        Api.getInstance().create(ApiService.class).getBenificiary(token, mobile_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SenderBeneficiaryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SenderBeneficiaryResponse response) {
                        // Dismissed before branching so every outcome, including the plain toast,
                        // leaves the screen usable.
                        dialog.dismiss();

                        // An unsuccessful reply with a null or blank message ends the session:
                        // stored login is cleared, the login screen starts with NEW_TASK |
                        // CLEAR_TASK so the back stack is emptied, and this screen finishes.
                        if (!response.isSuccess() && (response.getMessage() == null || response.getMessage().trim().isEmpty())) {
                            SpHelper.destroyLogin(context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else if (response.getMessage().equals(MyConst.FOUND)) {
                            // The beneficiary list goes through BeneficiarySingleton rather than
                            // the intent, while phone, sender id and both limits go as extras; the
                            // singleton must be set before startActivity for the list screen to
                            // read it.
                            Intent intent = new Intent(context, BenificiaryListActivity.class);
                            BeneficiarySingleton singleton = BeneficiarySingleton.getInstance();
                            intent.putExtra("PHONE", response.getMobile());
                            intent.putExtra("SENDER_ID", response.getSenderId());
                            intent.putExtra("Consumed Limit",response.getConsumedLimit());
                            intent.putExtra("Remaining Limit",response.getLimit());
                            singleton.setBeneficiaries(response.getBeneficiary());
                            startActivity(intent);

                        } else if (response.getMessage().equals(MyConst.OTP_SENT_SUCCESSFULLY)
                                || response.getMessage().equals(MyConst.PLEASE_RETRY)
                                || response.getMessage().equals(MyConst.REMITTER_ADDED_SUCCESSFULLY)) {
                            // Any of these three messages leads to OTP verification for the typed
                            // number and the reply's sender id, and its result comes back under
                            // REQUEST_OTP.
                            Toast.makeText(context, "OTP sent successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, VerifySenderActivity_X.class);
                            intent.putExtra("key", mobile_number);
                            intent.putExtra("SENDER_ID", response.getSenderId());
                            startActivityForResult(intent, REQUEST_OTP);

                        }  else if (response.getMessage().equals(MyConst.NOT_FOUND)){
                            // Unknown number: the add-sender screen gets the typed number, and its
                            // result returns under REQUEST_ADD_SENDER.
                            Toast.makeText(context, "Mobile number not found. Please add number.", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(context, AddSenderActivity_X.class);
                            i.putExtra("key",mobile_number);
                            startActivityForResult(i, REQUEST_ADD_SENDER);
                        }
                        else if (!response.isSuccess() && response.getMessage().equals(MyConst.OTP_LIMIT_REACHED)) {
                            // The branches are tried in order, so this one is reached only when no
                            // earlier message matched. With a kept sender id the user verifies,
                            // preferring the reply's id and falling back to the kept one; without
                            // it the user adds the sender again.
                            if (sender_id != null) {
                                Toast.makeText(context, "Kindly verify sender.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(context, VerifySenderActivity_X.class);
                                intent.putExtra("key", mobile_number);
                                intent.putExtra("SENDER_ID", response.getSenderId() == null ? sender_id : response.getSenderId());
                                startActivityForResult(intent, REQUEST_OTP);
                            } else {
                                Toast.makeText(context, "Kindly add sender again.", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(context, AddSenderActivity_X.class);
                                i.putExtra("key", mobile_number);
                                startActivityForResult(i, REQUEST_ADD_SENDER);
                            }
                        }
                        else {
                            // Any other message is shown to the user word for word.
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();

                        }



                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only dismisses the dialog and shows a toast; the user
                        // has to press Next again to retry.
                        dialog.dismiss();
                        Toast.makeText(SendMoneyActivity.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_ADD_SENDER:
                if (resultCode == RESULT_OK) {
                    // reload the sender details
                    getSenderDetail(mobile);
                }
                else if (resultCode == MyConst.RESULT_NOT_VERIFIED){
                    // A RESULT_NOT_VERIFIED result carries the new sender id and
                    // message. The id is kept for the OTP-limit branch.
                    sender_id = data.getStringExtra("SENDER_ID");
                    // Only a REMITTER_ADDED_SUCCESSFULLY message opens VerifySenderActivity, and
                    // it runs under REQUEST_OTP so its OK result triggers a new lookup.
                    String message = data.getStringExtra("ADD_SENDER_MESSAGE");
                    if(message.equals(MyConst.REMITTER_ADDED_SUCCESSFULLY)){
                        // verify just added sender
                        Intent intent = new Intent(context, VerifySenderActivity.class);
                        intent.putExtra("key", mobile);
                        intent.putExtra("SENDER_ID", sender_id);
                        startActivityForResult(intent, REQUEST_OTP);
                    }

                }
                // A cancelled add-sender screen is only logged; the user stays on this screen with
                // the number still typed.
                if (resultCode == RESULT_CANCELED)
                {
                    Log.i("--ne", "onActivityResult: cancel");
                }
                break;

            case REQUEST_OTP:
                // After verification returns OK, the lookup runs again with the stored number and
                // the new reply picks the next screen.
                if (resultCode == RESULT_OK) {
                    //get details of sender
                    getSenderDetail(mobile);
                }
                if (resultCode == RESULT_CANCELED)
                {
                    Log.i("--ne", "onActivityResult: cancel");
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts exactly like the back button.
        onBackPressed();
        return true;
    }
}
