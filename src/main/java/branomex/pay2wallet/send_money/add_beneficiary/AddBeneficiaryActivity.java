/*
 * Lets the user register a payment beneficiary for a sender whose id and phone arrive as intent
 * extras. On creation it fetches the bank list with the stored token. A successful reply fills the
 * bank spinner, stores three charge strings and sets isDataLoaded, which both button handlers
 * require before doing anything. Choosing a bank copies its IFSC into the IFSC field. The name
 * button shows a charges dialog and, on Pay, asks the server for the account holder's name; the
 * continue button validates the form, submits the beneficiary, then opens verification or shows a
 * success dialog.
 */
package branomex.pay2wallet.send_money.add_beneficiary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.BankListResponse;
import branomex.pay2wallet.models.GeneralResponse;
import branomex.pay2wallet.send_money.VerifyBeneficiatyActivity;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class AddBeneficiaryActivity extends AppCompatActivity {
    @BindView(R.id.btcontinue)
    Button btcontinue;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etIfscCode)
    TextInputEditText etIfscCode;
    @BindView(R.id.recharge_toolbar)
    Toolbar toolbar;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    private String sender_id;
    // Read from SpHelper in loadBankList and sent as the first argument of all three requests; it
    // stays null until loadBankList runs.
    private String token;
    private String mobile;
    // Shared loading dialog, shown by loadBankList and addBeneficiary and dismissed in their
    // onNext and onError; getnameofaccountholder uses its own.
    private AlertDialog dialog;
    // Sorted server list; spinner position i maps to bankList.get(i), because the spinner items
    // are built from this list in the same order.
    private List<BankListResponse.Datum> bankList;
    private String ifsc;
    // Becomes true only when the bank-list reply succeeds; until then both buttons just show a
    // network-error toast.
    private boolean isDataLoaded = false;
    // Charge strings from the bank-list reply, shown in the name-lookup dialog: charges in the
    // send-to line, scharges in the service-charges line, total in the total line.
    private String charges, scharges, total;
    // Set once a name lookup succeeds; after that the name button does nothing, so no further
    // lookup is offered while this activity lives.
    private boolean isNameLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Must exist before loadBankList, which shows it straight away.
        dialog = MyHelper.getLoadingDialog(this);
        sender_id = getIntent().getStringExtra("SENDER_ID");
        mobile = getIntent().getStringExtra("PHONE");
        // finish() only schedules the close, so onCreate still continues into loadBankList.
        if (sender_id.equals("") || mobile.equals("")) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            finish();
        }
        loadBankList();

    }

    // Copies the selected bank's IFSC into the field, or clears it when the bank has none.
    // String.valueOf turns a null IFSC into the text "null", which is why that string is checked.
    // Needs bankList, so it is called only from the bank-list reply and from the spinner listener
    // attached there.
    public void setIfscCode() {
        String ifscCode = String.valueOf(bankList.get(niceSpinner.getSelectedIndex()).getIfsc());
        if (ifscCode == null || ifscCode.length() < 1 || ifscCode.equals("null")) etIfscCode.setText("");
        else etIfscCode.setText(ifscCode);
    }

    // Runs on the continue button. Checks run in order: data loaded, bank list non-empty, bank
    // name, IFSC, account number, name; the first failure shows a toast or a field error and
    // stops. Each text value must be 1 to 59 characters after trimming, so a 60-character account
    // number is rejected.
    @OnClick(R.id.btcontinue)
    public void addBeneficiary() {
        if (!isDataLoaded) {
            Toast.makeText(this, "Unable to proceed, network error", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = etName.getText().toString().trim();
        String accNumber = etMobile.getText().toString().trim();
        String ifsc = etIfscCode.getText().toString().trim();

        if (bankList == null || bankList.size() < 1) {
            Toast.makeText(this, "Unable to get banks", Toast.LENGTH_SHORT).show();
            return;
        }
        String bankName = String.valueOf(bankList.get(niceSpinner.getSelectedIndex()).getBankName());
        if (bankName.equals("") || bankName.length() > 59) {
            Toast.makeText(this, "Please select bank", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("Online".equals(""))
            return;
        if (ifsc.equals("") || ifsc.length() > 59) {
            etIfscCode.setError("IFSC Code is required");
            etIfscCode.requestFocus();
            return;
        }
        // etMobile holds the beneficiary's account number; the mobile field is the sender's phone
        // from the intent.
        if (accNumber.equals("") || accNumber.length() > 59) {
            etMobile.setError("Account number field is required");
            etMobile.requestFocus();
            return;
        }
        if (name.equals("") || name.length() > 59) {
            etName.setError("Account holder name is required");
            etName.requestFocus();
            return;
        }

        // Stores the validated value in the field that the request below reads.
        this.ifsc = ifsc;

        // Dismissed in onNext or onError of the request that follows.
        dialog.show();

        ApiService apiService = Api.getInstance().create(ApiService.class);
        // Argument order matters: this.mobile is the sender's phone and is passed twice, accNumber
        // is the account number, and "Online" is sent as a fixed value.
        apiService.addBeneficiaty(token, this.mobile, sender_id, name, this.ifsc, accNumber, this.mobile,
                bankName, "Online")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        dialog.dismiss();
                        // A success with the NOT_VERIFY flag hands the phone, the returned
                        // beneficiary id and the sender id to the verification screen and closes
                        // this one; any other success shows a dialog whose OK closes the screen.
                        if (generalResponse.isSuccess()) {
                            if (MyConst.NOT_VERIFY.equals(generalResponse.getIs_verified())) {
                                Intent verifyIntent = new Intent(AddBeneficiaryActivity.this, VerifyBeneficiatyActivity.class);
                                verifyIntent.putExtra("PHONE", AddBeneficiaryActivity.this.mobile);
                                verifyIntent.putExtra("bid", generalResponse.getBeneficiary_id());
                                verifyIntent.putExtra("SENDER_ID", AddBeneficiaryActivity.this.sender_id);
                                startActivity(verifyIntent);
                                finish();
                            }
                            else {
                                new AlertDialog.Builder(AddBeneficiaryActivity.this).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setTitle("Add beneficiary Successful").setMessage("Beneficiary added.").show();

                            }
                        } else {
                            // The server's message is shown and the form stays open so the user
                            // can correct it.
                            MyHelper.showDialog(AddBeneficiaryActivity.this, "Fail", generalResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(AddBeneficiaryActivity.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    // Opens the charges dialog only once data is loaded and no name has been fetched yet.
    @OnClick(R.id.btGetName)
    public void getName() {
        if (!isDataLoaded) {
            Toast.makeText(this, "Unable to proceed, network error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isNameLoaded)
            getNameForBene();
        else return;
    }

    // Clears the name field first, then fills the dialog with the charge strings from the
    // bank-list reply; Pay starts the lookup and Cancel only closes the dialog.
    private void getNameForBene() {
        etName.setText("");
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.get_name__dialog_layout, null);
        dialog.setView(dialogView);
        TextView tvCustomer = dialogView.findViewById(R.id.send_to_cus);
        TextView tvCharges = dialogView.findViewById(R.id.service_charges);
        TextView tvTotal = dialogView.findViewById(R.id.total_charges);
        tvCustomer.setText(charges);
        tvCharges.setText(scharges);
        tvTotal.setText(total);
        dialog.setPositiveButton("Pay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getnameofaccountholder();

                dialog.dismiss();


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();

    }

    // Validates account number and IFSC with the same 1 to 59 character rule as addBeneficiary,
    // then calls getName with the token, the sender's phone, the IFSC and the account number. Its
    // own loading dialog is created before validation but shown only after validation passes.
    private void getnameofaccountholder() {
        AlertDialog loading = MyHelper.getLoadingDialog(this);
        String accnum = etMobile.getText().toString().trim();
        if (accnum.equals("") || accnum.length() > 59) {
            etMobile.setError("Account number field is required");
            etMobile.requestFocus();
            return;
        }
        // Fall back to the typed IFSC when the selected bank has none
        String ifsc_code = String.valueOf(bankList.get(niceSpinner.getSelectedIndex()).getIfsc());
        if (ifsc_code == null || ifsc_code.equals("null"))
            ifsc_code = etIfscCode.getText().toString().trim();
        // For example, a bank with no IFSC and an empty IFSC field ends here with an error on that
        // field.
        if (ifsc_code.equals("") || ifsc_code.length() > 59) {
            etIfscCode.setError("IFSC code is required");
            etIfscCode.requestFocus();
            return;
        }

        loading.show();
        Log.i("--me", "getnameofaccountholder: "+ifsc_code);
        Api.getInstance().create(ApiService.class).getName(token, mobile,ifsc_code, accnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralResponse generalResponse) {
                        loading.dismiss();
                        // Success is judged by the message text "SUCCESS" rather than isSuccess;
                        // the returned name fills the field and blocks further lookups.
                        if (generalResponse.getMessage().equals("SUCCESS")) {
                            etName.setText(generalResponse.getName());
                            isNameLoaded = true;
                        } else {
                            MyHelper.showDialog(AddBeneficiaryActivity.this,
                                    "Oops!", "Unable to get name for this account, make sure you entered correct details");
                            etName.setText("");
                            isNameLoaded = false;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error leaves isNameLoaded and the name field unchanged.
                        loading.dismiss();
                        MyHelper.showDialog(AddBeneficiaryActivity.this, "Oops!", "Internet Connection Error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Reads the token, then fetches banks. subscribeOn puts the request on the io scheduler and
    // observeOn delivers the result on the main thread, whichever order the two are written in.
    private void loadBankList() {
        token = SpHelper.getToken(this);
        dialog.show();
        Api.getInstance().create(ApiService.class).getBanks(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BankListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BankListResponse bankListResponse) {
                        dialog.dismiss();
                        // An unsuccessful reply may carry no data list.
                        Log.d("--me", "onNext: "+(bankListResponse.getData() == null ? 0 : bankListResponse.getData().size()));
                        if (bankListResponse.getSuccess()) {
                            isDataLoaded = true;
                            total=bankListResponse.getTotalCharge();
                            charges=bankListResponse.getAmount();
                            scharges=bankListResponse.getCcf();
                            bankList = bankListResponse.getData();
                            // Sorts by the natural order of Datum, and must happen before the
                            // spinner items are built so that spinner index i is bankList.get(i).
                            Collections.sort(bankList);

                            List<String> items = new ArrayList<>();
                            for (BankListResponse.Datum datum : bankList) {
                                items.add(datum.getBankName());
                            }
                            niceSpinner.attachDataSource(items);
                            niceSpinner.setOnItemSelectedListener(new bankListItemSelectedListener());
                            // Fills the IFSC for the bank shown first, without waiting for the
                            // user to change the selection.
                            setIfscCode();

                        } else {

                            // Any unsuccessful reply is treated as a lost session: login data is
                            // cleared and the login screen starts in a fresh task that replaces
                            // this one.
                            SpHelper.destroyLogin(AddBeneficiaryActivity.this);
                            Intent loginIntent = new Intent(AddBeneficiaryActivity.this, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                            finish();

                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // isDataLoaded stays false here, so both buttons keep refusing to proceed.
                        MyHelper.showDialog(AddBeneficiaryActivity.this, "Oops!", "Internet Connection Error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Keeps the IFSC field in step with the spinner; an IFSC the user typed is overwritten
    // whenever a bank is chosen.
    public class bankListItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            setIfscCode();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }


    }

    // The Up button behaves like Back, and returning true marks the navigation as handled.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
