/*
 * Collects a beneficiary's bank, IFSC, account number, holder name and mobile, and submits them to
 * the remote API for an existing sender. onCreate reads the sender id and phone from the launching
 * intent, then loadBankList fetches banks with the stored token; that reply fills the spinner, the
 * fee fields and the IFSC field, and sets isDataLoaded, which addBeneficiary requires before
 * sending. A successful add either opens OTP verification with the returned beneficiary id or
 * shows a confirmation and closes. A failed bank-list reply clears the login and restarts at the
 * login screen.
 */
package branomex.pay2wallet.send_money_x.add_beneficiary;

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
import branomex.pay2wallet.send_money_x.VerifyBeneficiatyActivity_X;

public class AddBeneficiaryActivity_X extends AppCompatActivity {

    /**
     * isDataLoaded turns true only in a successful bank-list reply, and addBeneficiary stops with
     * a network-error toast until it does; isNameLoaded records whether the last account-name
     * lookup returned a name.
     */
    private boolean isDataLoaded = false, isNameLoaded = false;
    /**
     * Fee texts taken from the bank-list reply (total charge, amount and ccf), shown in the
     * name-lookup confirmation dialog.
     */
    private String total, charges, scharges;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.etName)
    TextInputEditText etName;
    @BindView(R.id.etBranchName)
    TextInputEditText etBranchName;
    @BindView(R.id.etIfscCode)
    TextInputEditText etIfscCode;
    @BindView(R.id.btcontinue)
    Button btcontinue;
    @BindView(R.id.recharge_toolbar)
    Toolbar toolbar;
    @BindView(R.id.etBeneficiaryMobile)
    TextInputEditText etBeneficiaryMobile;
    /**
     * Read from SpHelper in loadBankList and sent as the first argument of every API call here;
     * null before that.
     */
    private String token;
    String sender_id;
    String mobile;
    /**
     * Sorted before the spinner labels are built from it, so spinner index i always refers to
     * bankList.get(i).
     */
    private List<BankListResponse.Datum> bankList;
    /**
     * Single loading dialog shared by loadBankList and addBeneficiary; it is created in onCreate
     * before loadBankList shows it.
     */
    AlertDialog dialog;

    /**
     * IFSC of the last submitted beneficiary, copied from the form just before the add request.
     */
    private String ifsc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary_x);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        dialog = MyHelper.getLoadingDialog(this);

        sender_id = getIntent().getStringExtra("SENDER_ID");
        mobile = getIntent().getStringExtra("PHONE");

        // finish() only schedules the close, so on empty extras the bank list is still requested
        // below.
        if (sender_id.equals("") || mobile.equals("")) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            finish();
        }

        loadBankList();

    }

    /**
     * String.valueOf turns a missing IFSC into the text "null", which is treated like an empty
     * value: a bank whose IFSC is null leaves the field set to "", so the user must type the code.
     * Runs after the list loads and on every spinner selection.
     */
    public void setIfscCode() {
        String ifscCode = String.valueOf(bankList.get(niceSpinner.getSelectedIndex()).getIfsc());
        if (ifscCode != null && ifscCode.length() >= 1 && !ifscCode.equals("null"))
            etIfscCode.setText(ifscCode);
        else
            etIfscCode.setText("");
    }

    /**
     * Bound to the continue button by the view binding. Checks run in a fixed order and stop at
     * the first failure: data loaded, non-empty bank list, bank name of 1–59 chars, beneficiary
     * mobile of at least 9 chars, then IFSC, account number and holder name, each 1–59 chars.
     */
    @OnClick(R.id.btcontinue)
    public void addBeneficiary() {

        if (!isDataLoaded) {
            Toast.makeText(this, "Unable to proceed, network error", Toast.LENGTH_SHORT).show();
            return;
        }

        String name = etName.getText().toString().trim();
        // The account number is typed into the field named etMobile.
        String accNumber = etMobile.getText().toString().trim();
        String ifscCode = etIfscCode.getText().toString().trim();
        String bene_mob = etBeneficiaryMobile.getText().toString().trim();

        if (bankList == null || bankList.size() < 1) {
            Toast.makeText(this, "Unable to get banks", Toast.LENGTH_SHORT).show();
            return;
        }

        // The bank name comes from the list entry at the spinner's current index, not from the
        // spinner's displayed text.
        String bankName = String.valueOf(bankList.get(niceSpinner.getSelectedIndex()).getBankName());

        if (bankName.equals("") || bankName.length() > 59) {
            Toast.makeText(this, "Please select bank", Toast.LENGTH_SHORT).show();
            return;
        }

        // Branch name is always sent as "Online"; the etBranchName field's text is not read.
        String branchName = "Online";
        if (branchName.equals("")) {
            etBranchName.setError("Branch name is required");
            etBranchName.requestFocus();
            return;
        }

        // Example: "98765" is 5 chars, below 9, so the field shows an error and gets focus.
        if (bene_mob.equals("") || bene_mob.length() < 9) {
            if (etBeneficiaryMobile.length() < 9)
                etBeneficiaryMobile.setError("Please enter valid mobile number");
            etBeneficiaryMobile.setError("Please enter a valid mobile number");
            etBeneficiaryMobile.requestFocus();
            return;
        }


        if (ifscCode.equals("") || ifscCode.length() > 59) {
            etIfscCode.setError("IFSC Code is required");
            etIfscCode.requestFocus();
            return;
        }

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

        ifsc = ifscCode;
        dialog.show();

        ApiService service = Api.getInstance().create(ApiService.class);
        // Arguments in order: token, sender phone, sender id, holder name, IFSC, account number,
        // sender phone again, bank name, branch name, beneficiary mobile. The call runs on the io
        // scheduler and its result is handled on the main thread.
        service.addBeneficiaty_X(token, mobile, sender_id, name, ifsc, accNumber, mobile, bankName, branchName, bene_mob)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralResponse response) {
                        // dismiss() closes the window; the shared loading dialog is shown again on
                        // the next attempt.
                        dialog.dismiss();

                        if (response.isSuccess()) {
                            // An unverified beneficiary goes to OTP verification carrying the
                            // phone, the new beneficiary id and the sender id, and this screen
                            // closes so back does not return to the filled form.
                            if (MyConst.NOT_VERIFY.equals(response.getIs_verified())) {
                                //GO FOR OTP VERIFICATION
                                Intent intent = new Intent(AddBeneficiaryActivity_X.this, VerifyBeneficiatyActivity_X.class);
                                intent.putExtra("PHONE", mobile);
                                intent.putExtra("bid", response.getBeneficiary_id());
                                intent.putExtra("SENDER_ID", sender_id);
                                startActivity(intent);
                                finish();
                            } else {
                                // Otherwise the beneficiary needs no OTP; pressing OK closes this
                                // screen.
                                new AlertDialog.Builder(AddBeneficiaryActivity_X.this)
                                        .setPositiveButton("OK", (dialogInterface, i) -> {
                                            finish();
                                        }).setTitle("Add beneficiary Successful")
                                        .setMessage("Beneficiary added.")
                                        .show();
                            }

                        } else {
                            // The server's own message is shown and the form keeps its values for
                            // another try.
                            MyHelper.showDialog(AddBeneficiaryActivity_X.this,
                                    "Fail", response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the form keeps its values, so pressing continue again
                        // resends the same data.
                        dialog.dismiss();
                        Toast.makeText(AddBeneficiaryActivity_X.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears the holder name, then shows a fee summary built from charges, scharges and total;
     * only "Pay" goes on to the account-name lookup.
     */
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


        dialog.setPositiveButton("Pay", (dialogInterface, i) -> {
            getnameofaccountholder();
            dialogInterface.dismiss();
        }).setNegativeButton("Cancel", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).show();

    }

    /**
     * Uses its own loading dialog rather than the shared field, so it does not interfere with one
     * already shown. A reply whose message is "SUCCESS" fills the holder name and sets
     * isNameLoaded; any other reply clears the name.
     */
    private void getnameofaccountholder() {

        AlertDialog loadingDialog = MyHelper.getLoadingDialog(this);

        String accountNumber = etMobile.getText().toString().trim();
        if (accountNumber.equals("") || accountNumber.length() > 59) {
            etMobile.setError("Account number field is required");
            etMobile.requestFocus();
            return;
        }


        // The account-name lookup takes the IFSC from the selected bank entry. The IFSC field is
        // used only when the bank has none, which String.valueOf turns into the text "null".
        String ifscCode = String.valueOf(bankList.get(niceSpinner.getSelectedIndex()).getIfsc());
        if (ifscCode.equals("null")) ifscCode = etIfscCode.getText().toString().trim();
        // The IFSC must be 1–59 chars after the fallback to the typed field.
        if (ifscCode.equals("") || ifscCode.length() > 59) {
            etIfscCode.setError("IFSC code is required");
            etIfscCode.requestFocus();
            return;
        }

        loadingDialog.show();
        Log.i("--me", "getnameofaccountholder: " + ifscCode);

        Api.getInstance().create(ApiService.class)
                .getName(token, mobile, ifscCode, accountNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GeneralResponse response) {
                        loadingDialog.dismiss();

                        // Success here is judged by the message text, not by isSuccess as in the
                        // add request.
                        if (response.getMessage().equals("SUCCESS")) {
                            etName.setText(response.getName());
                            isNameLoaded = true;

                        } else {
                            MyHelper.showDialog(AddBeneficiaryActivity_X.this, "Oops!",
                                    "Unable to get name for this account, make sure you entered correct details");
                            etName.setText("");

                            isNameLoaded = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error leaves the holder name and isNameLoaded as they were.
                        loadingDialog.dismiss();
                        MyHelper.showDialog(AddBeneficiaryActivity_X.this, "Oops!", "Internet Connection Error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Stores the token used by the later calls, then fetches the banks and the fee values with it.
     */
    private void loadBankList() {
        token = SpHelper.getToken(this);

        dialog.show();

        ApiService apiService = Api.getInstance().create(ApiService.class);

        apiService.getBanks(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BankListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BankListResponse response) {
                        dialog.dismiss();
                        // An unsuccessful reply may carry no data list.
                        Log.d("--me", "onNext: " + (response.getData() == null ? 0 : response.getData().size()));
                        // A successful reply is needed before anything else on this screen can be
                        // submitted.
                        if (response.getSuccess()) {
                            isDataLoaded = true;
                            total = response.getTotalCharge();
                            charges = response.getAmount();
                            scharges = response.getCcf();
                            bankList = response.getData();
                            // The list's element type is sorted by its own natural order; labels
                            // are built after sorting, so spinner positions match list positions.
                            Collections.sort(bankList);

                            List<String> data = new ArrayList<>();
                            for (BankListResponse.Datum datum : bankList) {
                                data.add(datum.getBankName());
                            }
                            // The listener is attached after the data, and setIfscCode is called
                            // directly so the initially selected bank's IFSC is filled without any
                            // user selection.
                            niceSpinner.attachDataSource(data);
                            niceSpinner.setOnItemSelectedListener(new bankListItemSelectedListener());
                            setIfscCode();
                        } else {
                            // An unsuccessful bank-list reply is treated as an ended session: the
                            // stored login is cleared, and the two flags start login as the only
                            // screen in a new task.
                            SpHelper.destroyLogin(AddBeneficiaryActivity_X.this);
                            Intent intent = new Intent(AddBeneficiaryActivity_X.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isDataLoaded stays false here, so pressing continue afterwards shows the
                        // network-error toast instead of submitting.
                        dialog.dismiss();
                        MyHelper.showDialog(AddBeneficiaryActivity_X.this, "Oops!",
                                "Internet Connection Error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Refreshes the IFSC field from the bank list on every spinner selection.
     */
    public class bankListItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            setIfscCode();
        }

        @Override
        public void onNothingSelected(AdapterView view) {

        }

    }
}
