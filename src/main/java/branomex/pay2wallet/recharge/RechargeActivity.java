/*
 * A recharge or bill-pay screen whose service type, taken from the intent's "key" extra, sets the
 * labels, the visible fields and the operators on offer. onCreate shapes the form and then asks
 * PrepaidViewModel for operators, and OnOperatorReceived keeps only the operators of this type, in
 * sorted order, and sets hasContentLoaded. Both click handlers check that flag and read the
 * operator at the spinner's selected index from operatorList. The recharge button opens a
 * confirmation dialog whose yes button calls doRecharge. A successful recharge opens its
 * transaction detail and closes this screen, and the plan picker returns an amount through
 * onActivityResult.
 */
package branomex.pay2wallet.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import customfonts.MyTextView_Roboto_Regular;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.find_plan.FindPlanActivity;
import branomex.pay2wallet.home.transaction.single_transaction.TransactionDetailActivity;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.OperatorResponse;
import branomex.pay2wallet.models.RechargeResponse;

public class RechargeActivity extends AppCompatActivity implements  PrepaidView {

    /**
     * type is compared with the MyConst service types and with each operator's service type, and
     * token comes from SpHelper.
     */
    private String token,type;
    /**
     * Matches the spinner entries one for one, so spinner index i names operatorList.get(i).
     */
    private List<OperatorResponse.Datum> operatorList;
    private PrepaidViewModel presenter;
    private AlertDialog loading_dialog;
    @BindView(R.id.recharge_toolbar)
    Toolbar toolbar;
    @BindView(R.id.etMobile) TextInputEditText etMobile;
    @BindView(R.id.etAmount) TextInputEditText etAmount;
    @BindView(R.id.etCommission) TextInputEditText etCommission;
    @BindView(R.id.rechargeButton) Button btRecharge;
    @BindView(R.id.nice_spinner) NiceSpinner niceSpinner;
    @BindView(R.id.lyplan) LinearLayout findPlanLayout;
    @BindView(R.id.toolbar_title) MyTextView_Roboto_Regular toolbar_title;
     /**
      * Both click handlers need this flag, so they never index operatorList before it has entries.
      */
     private boolean hasContentLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // The extra is required, because type.equals below would throw if it were null.
        type = getIntent().getStringExtra("key");

        // Plan search is offered only for prepaid, and INVISIBLE keeps the row's space in the
        // layout.
        if(!(type.equals(MyConst.TYPE_PREPAID)))
            findPlanLayout.setVisibility(View.INVISIBLE);

        // Postpaid reads as "<type> Pay Bill" on both the title and the button, while every other
        // type keeps the button text and reads "<type> Recharge".
        if(type.equals(MyConst.TYPE_POSTPAID)) {
            toolbar_title.setText(type+" Pay Bill");
            btRecharge.setText("Pay Bill");
        }
        else
            toolbar_title.setText(type+ " Recharge");

        // For DTH the number field takes a customer id, which is checked only for being non-empty,
        // like a mobile number.
        if(type.equals(MyConst.TYPE_DTH))
            etMobile.setHint("Customer Id");

        // The commission field shows only for postpaid, so other types always send "0", because
        // the hidden field stays empty.
        if(type.equals(MyConst.TYPE_POSTPAID))
            etCommission.setVisibility(View.VISIBLE);
        else
            etCommission.setVisibility(View.GONE);

        operatorList = new ArrayList<>();
        // The loading dialog must exist before getOperatorList runs, since that call starts with
        // showProgress.
        loading_dialog = MyHelper.getLoadingDialog(this);
        token = SpHelper.getToken(this);
        presenter = new PrepaidViewModel(this);
        presenter.getOperatorList(token);


        findPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // hasContentLoaded becomes true when an operator list with an operator of
                    // this type arrives and false after any network error.
                    if (hasContentLoaded){
                        Intent mIntent = new Intent(RechargeActivity.this, FindPlanActivity.class);
                        // The picker returns through onActivityResult with request code 1.
                        String operatorId = operatorList.get(niceSpinner.getSelectedIndex()).getOperatorId();
                        mIntent.putExtra("key", operatorId);
                        startActivityForResult(mIntent,1);
                    }else{
                        Toast.makeText(RechargeActivity.this, "Internet Connection Failure", Toast.LENGTH_SHORT).show();
                    }
               }
            });


            btRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( hasContentLoaded ) {
                        // Input is trimmed, so spaces alone count as empty, and the number is
                        // checked before the amount, so only the first empty field shows an error.
                        String mobileNumber = etMobile.getText().toString().trim();
                        if (mobileNumber.equals("")) {
                            etMobile.setError("Number field is required");
                        } else {
                            String amount = etAmount.getText().toString().trim();
                            if (amount.equals("")) {
                                etAmount.setError("Amount field is required");
                            } else {
                                String commissionAmt = etCommission.getText().toString().trim();
                                // An empty commission becomes "0". For example, a postpaid bill
                                // with no commission typed sends "0".
                                if (commissionAmt.equals(""))
                                    commissionAmt = "0";

                                // The code and the name come from the same operatorList entry,
                                // because both lists were filled together.
                                String operatorCode = operatorList.get(niceSpinner.getSelectedIndex()).getOperatorId();
                                String operatorName = operatorList.get(niceSpinner.getSelectedIndex()).getOperatorName();

                                confirmationDialog(token, amount, mobileNumber, operatorCode, operatorName, commissionAmt);
                            }
                        }
                    }else{

                        Toast.makeText(RechargeActivity.this, "Internet Connection Failure", Toast.LENGTH_SHORT).show();

                    }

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
    public void OnOperatorReceived(OperatorResponse response) {
        List<String> operatorNames = new ArrayList<>();
        List<OperatorResponse.Datum> data = response.getData();
        // sorting
        Collections.sort(data);

        for (OperatorResponse.Datum datum:data
             ) {
            // An operator is kept only when its service type string equals this screen's type
            // exactly.
            if(datum.getServiceType().equals(type)) {
                operatorList.add(datum);
                operatorNames.add(datum.getOperatorName());
            }
        }

        niceSpinner.attachDataSource(operatorNames);
        // Loaded only with an operator of this type, so a spinner index always has an entry.
        hasContentLoaded = !operatorList.isEmpty();
    }

    @Override
    public void onTokenError() {
        // Also reached for any unsuccessful reply, and it clears the login and opens login with
        // back history removed.
        SpHelper.destroyLogin(this);
        Intent loginIntent  = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void OnNetworkError(Throwable e) {
        // Any failure, including a failed recharge, turns both buttons into a toast, so the same
        // request cannot be resent from this screen.
        hasContentLoaded  = false;
       // On a connection loss the request may already have reached the server, so the message
       // points the user to the transaction report.
       if ( e instanceof IOException){
           MyHelper.showDialog(this,"Fail","Server connection lost, Transaction could be pending or success. Please check transaction report for your last transaction.");
       } else {
           MyHelper.showDialog(this,"Fail", "Unknown error, please try again");
       }
    }

    @Override
    public void onRechargeResponse(RechargeResponse response) {

        Intent mIntent = new Intent(this, TransactionDetailActivity.class);
        // The new order id goes to the detail screen as its "key" extra, and finishing keeps back
        // from returning to the filled form.
        mIntent.putExtra("key",response.getResponse().getOrderId());
        startActivity(mIntent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the plan picker, and on RESULT_OK its "key" extra fills the amount
        // field, while a cancel only logs.
        if (requestCode == 1) {
            if(resultCode == Activity.RESULT_OK){
                String result=data.getStringExtra("key");
                etAmount.setText(result);
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("--ne", "onActivityResult: cancel");
            }
        }
    }

    private void confirmationDialog(String token, String amount, String number, String operatorCode,String operatorName,String commissionAmt){

        String message,title;

        // Postpaid uses the bill-pay disclaimers and title, DTH labels the number as Customer Id,
        // and every other type uses mobile wording with the recharge disclaimers.
        if(type.equals(MyConst.TYPE_POSTPAID)) {
            message = "Amount: " + amount + "\n\nMobile number: " + number + "\n\nOperator: " + operatorName + "\n\n: "
                    + getString(R.string.disclaimer) + "\n: " + getString(R.string.billpay_disclaimer_1) + "\n: " + getString(R.string.billpay_disclaimer_2);
            title = "Pay Bill Confirmation";
        }
        else if (type.equals(MyConst.TYPE_DTH)) {
            message = "Amount: " + amount + "\n\nCustomer Id: " + number + "\n\nOperator: " + operatorName + "\n\n: "
                    + getString(R.string.disclaimer) + "\n: " + getString(R.string.recharge_disclaimer_1) + "\n: " + getString(R.string.recharge_disclaimer_2);
            title = "Recharge Confirmation";
        }
        else {
            message = "Amount: " + amount + "\n\nMobile number: " + number + "\n\nOperator: " + operatorName + "\n\n: "
                    + getString(R.string.disclaimer) + "\n: " + getString(R.string.recharge_disclaimer_1) + "\n: " + getString(R.string.recharge_disclaimer_2);
            title = "Recharge Confirmation";
        }

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        // Non-cancelable, so only btn_yes or btn_no closes the confirmation.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.btn_no:
                        dialog.dismiss();
                        break;
                    case R.id.btn_yes:
                        //api call for recharge
                        presenter.doRecharge(token,amount,number,operatorCode,commissionAmt);
                        // The dialog closes right after the request starts, and the loading dialog
                        // from showProgress covers the wait.
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btn_yes).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_no).setOnClickListener(listener);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        tvTitle.setText(title);
        tvMsg.setText(message);



        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Late replies must not reach the destroyed screen.
        presenter.dispose();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
