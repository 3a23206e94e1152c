/*
 * Screen for paying an electricity, gas or water bill. It loads the operators for the bill kind
 * passed as the "key" extra, lets the user fetch a bill by consumer ID and operator, and pays it
 * after a confirmation dialog. Requests go through UtilityBillViewModel, which calls back into the
 * UtilityBillView methods here on the main thread. Both buttons act only after the operator list
 * has loaded, because both index operatorList by the spinner selection. Location permission is
 * requested on start, and the latitude and longitude read through LocationUtils are sent with both
 * the fetch and the pay request.
 */
package branomex.pay2wallet.UtilityBills;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import branomex.pay2wallet.Utils.LocationUtils;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.transaction.single_transaction.TransactionDetailActivity;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.ServiceOperatorResponse;
import branomex.pay2wallet.models.UtilityBillPayResponse;
import branomex.pay2wallet.models.UtilityBillResponse;

/**
 * Acts as the view side of the bill flow: presenter performs the requests and reports each result
 * back through the overridden callbacks below.
 */
public class UtilityBillActivity extends AppCompatActivity implements UtilityBillView {
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.etAmount)
    TextInputEditText etAmount;
    @BindView(R.id.etMobile)
    TextInputEditText etMobile;
    @BindView(R.id.etCommission)
    TextInputEditText etCommission;
    @BindView(R.id.rechargeButton)
    Button btRecharge;
    @BindView(R.id.tvBillDetails)
    TextView tvBillDetails;

    @BindView(R.id.btFetchBill)
    Button btFetchBill;
    @BindView(R.id.billPayLyt)
    CardView billPayLyt;




    @BindView(R.id.recharge_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    MyTextView_Roboto_Regular toolbar_title;
    /**
     * Set only when a non-empty operator list arrives. Both button handlers check it, so a spinner
     * index is used on operatorList only after the list is filled.
     */
    private  boolean hasContentLoaded = false;



    /**
     * Built once in onCreate; the presenter shows and dismisses it around each request.
     */
    private AlertDialog loading_dialog;

    /**
     * opid, opName and number are written by the fetch handler. The pay handler reads its own
     * local copies from the form and spinner instead of these fields.
     */
    private String opid;
    private String opName;
    /**
     * Bill kind from the launching intent, used for the toolbar title and as the service type of
     * the operator request.
     */
    private String type;

    /**
     * Filled in the same sorted order as the spinner entries, so a selected spinner index picks
     * the matching operator here.
     */
    private List<ServiceOperatorResponse.Datum> operatorList;

    private  String token;
    private UtilityBillViewModel presenter;
    private Context context;
    private String number;

    //region Location parameters
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Created in onCreate after the permission request; its listener is stopped in onBackPressed
     * and onDestroy.
     */
    LocationUtils locationUtils;
    /**
     * Permissions still missing after the user answers the request, collected in
     * onRequestPermissionsResult.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * The wanted permissions not yet granted when onCreate ran. It is empty below Android M, where
     * hasPermission always reports true.
     */
    private ArrayList<String> permissionsToRequest;
    /**
     * Both stay 0.0 until getLocation reads a fix. The fetch handler shows a warning toast while
     * either is still zero.
     */
    double longitude = 0.0,
            latitude = 0.0;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // getStringExtra gives null when the extra is absent, and a switch on a null String throws
        // NullPointerException, so callers must pass "key". A value matching none of the cases
        // just leaves the title text unset.
        type = getIntent().getStringExtra("key");
        switch (type) {
            case MyConst.TYPE_ELECTRICITY:
                toolbar_title.setText("Electricity Bill");
                break;
            case MyConst.TYPE_GAS:
                toolbar_title.setText("Gas Bill");
                break;
            case MyConst.TYPE_WATER:
                toolbar_title.setText("Water Bill");
                break;
        }
        btRecharge.setText("Pay Bill");
        etMobile.setHint("Customer Id");
        etCommission.setVisibility(View.VISIBLE);

        operatorList = new ArrayList<>();
        loading_dialog = MyHelper.getLoadingDialog(this);
        token = SpHelper.getToken(this);
        context = this;
        // The presenter must exist before the first request so its callbacks can reach this
        // activity. The operator request starts at once and shows the loading dialog.
        presenter = new UtilityBillViewModel(this, context);
        presenter.getOperatorList(token, type);

        //get Location
        // we add permissions we need to request location of the users
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Only permissions not yet granted are requested. Below Android M the list is empty
        // because hasPermission returns true there.
        permissionsToRequest = findUnAskedPermissions(permissions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0)
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }

        //Location Util class object
        locationUtils = new LocationUtils(UtilityBillActivity.this);

        // The fetch handler calls getLocation again, so a fix that becomes available after
        // permission is granted is used for the bill request.
        getLocation(); //initial call to get location of user.
        final UtilityBillActivity activity = UtilityBillActivity.this;

        // Pay handler: it requires a consumer ID and an amount, defaults an empty commission to
        // "0" and takes the operator from the current spinner selection. Nothing is sent until the
        // user confirms in the dialog.
        btRecharge.setOnClickListener(v -> {

            if(hasContentLoaded) {
                String number = etMobile.getText().toString().trim();

                if (number.equals("")) {
                    etMobile.setError("Number field is required");
                    return;
                }


                String amount = etAmount.getText().toString().trim();
                if (amount.equals("")) {
                    etAmount.setError("Amount field is required");
                    return;
                }

                String commission = etCommission.getText().toString().trim();
                // Example: a blank commission field is sent as commission "0".
                if (commission.equals("")) {
                    commission = "0";
                }

                // The index is valid here because hasContentLoaded is true only after operatorList
                // was filled in spinner order.
                String opid = operatorList.get(niceSpinner.getSelectedIndex()).getId();
                String opName = operatorList.get(niceSpinner.getSelectedIndex()).getOpr_name();

                activity.confirmationDialog(token, amount, number, opid, opName, commission);
            }else
            {
                Toast.makeText(activity, "Internet Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

        // Fetch handler: it stores number, opid and opName in fields, refreshes the location and
        // requests the bill with the "BILLINFO" type.
        btFetchBill.setOnClickListener(v -> {

            if(hasContentLoaded) {
            number = etMobile.getText().toString().trim();

            if (number.equals("")) {
                etMobile.setError("Consumer ID field is required");
                return;
            }

            opid = operatorList.get(niceSpinner.getSelectedIndex()).getId();
            opName = operatorList.get(niceSpinner.getSelectedIndex()).getOpr_name();

            // Refreshes latitude and longitude so the request carries the latest fix.
            getLocation();

            if (opid == null || opName == null)
                Toast.makeText(activity, "Select Operator", Toast.LENGTH_SHORT).show();

            // A zero coordinate only produces this toast; the request below still goes out with
            // the current values.
            if (latitude == 0.0 || longitude == 0.0)
                Toast.makeText(activity, "Unable to fetch location, please enable GPS", Toast.LENGTH_SHORT).show();


            presenter.getUtilityBillDetails(token,"BILLINFO",opid,number,Double.toString(latitude),Double.toString(longitude));
        }else
            {
                Toast.makeText(activity, "Internet Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

        // Without permission and with nothing requested, finish. A pending request is answered in
        // onRequestPermissionsResult, so the screen stays open for the prompt.
        if (permissionsToRequest.isEmpty() && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "Permissions not granted", Toast.LENGTH_SHORT).show();
            finish();
        }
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
    public void OnOperatorReceived(ServiceOperatorResponse response) {
        // Operator names for the spinner, built in the same order as operatorList.
        List<String> arrayOfOperators = new ArrayList<>();
        // A null or empty record list closes the screen, so a spinner index always has an operator.
        if(response.getRecord() != null && !response.getRecord().isEmpty())
        {
            hasContentLoaded=true;
            List<ServiceOperatorResponse.Datum> opList = response.getRecord();
            // Sorts the response list in place by Datum's natural ordering before either list is
            // filled, so names and records line up index for index.
            Collections.sort(opList);
            for (ServiceOperatorResponse.Datum datum : opList) {
                // Appended to the list that onCreate created empty; this screen makes only one
                // operator request.
                operatorList.add(datum);
                arrayOfOperators.add(datum.getOpr_name());
            }
            niceSpinner.attachDataSource(arrayOfOperators);
        }
        else
        {
            Toast.makeText(this, "Unable to fetch Operators list.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    @Override
    public void onTokenError() {
        // Clears the stored login, then starts login in a new task with the old task cleared, so
        // back cannot return to this screen.
        SpHelper.destroyLogin(this);
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
    @Override
    public void OnNetworkError(Throwable e) {

        // An IOException, such as a lost connection or a timeout, gets the server-connection
        // message; any other throwable gets the generic message.
        if(e instanceof IOException)
            MyHelper.showDialog(this,"Fail","Server connection lost, Transaction could not be processed. Please try after sometime");
        else
            MyHelper.showDialog(this,"Fail","Unknown error, please try again");
    }

    @Override
    public void onBillFetchResponse(UtilityBillResponse response) {
        String details = "";
        if(response.isSuccess()) {
            String status = response.getResponse().getStatus();
            // The bill card becomes visible for every reply whose success flag is set, whatever
            // its status.
            billPayLyt.setVisibility(View.VISIBLE);
                // Only a TYPE_SUCCESS status prefills the amount and shows the pay controls. Any
                // other status hides them and displays "status - message"; for example, status X
                // with message Y shows as "X - Y".
                switch (status) {
                    case MyConst.TYPE_SUCCESS:
                        details = getString(R.string.bill_date)+" " + response.getResponse().getBill_date() + "\n" +
                                getString(R.string.bill_duedate) + " " + response.getResponse().getBill_due_date() + "\n" +
                                getString(R.string.bill_no) + " " + response.getResponse().getBill_number() + "\n" +
                                getString(R.string.consumer_name) + " " + response.getResponse().getCustomer_name();
                        // The amount is prefilled from the bill but stays editable, and the pay
                        // handler sends whatever the field holds when it is pressed.
                        etAmount.setText(response.getResponse().getBill_amount());
                        etAmount.setVisibility(View.VISIBLE);
                        etCommission.setVisibility(View.VISIBLE);
                        etCommission.setEnabled(true);
                        btRecharge.setVisibility(View.VISIBLE);
                        break;
                    default:
                        details = response.getResponse().getStatus() + " - "+response.getResponse().getMessage();
                        etAmount.setVisibility(View.GONE);
                        etCommission.setVisibility(View.GONE);
                        btRecharge.setVisibility(View.GONE);
                }
        }
        else
        {
            details = "Unable to fetch bill. Please try later !!!";
            etAmount.setVisibility(View.GONE);
            etCommission.setVisibility(View.GONE);
            btRecharge.setVisibility(View.GONE);
        }

        // The layout params are replaced on each reply, with margins in pixels: left 20, top 10,
        // right 30, bottom 20.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 10, 30, 20);
        tvBillDetails.setLayoutParams(params);
        tvBillDetails.setText(details);
    }
    @Override
    public void onBillPayResponse(UtilityBillPayResponse response) {
        // SUCCESS and PENDING both open the transaction detail screen with the transaction id
        // under "key" and close this screen. Any other outcome hides the bill card, shows a
        // failure dialog and keeps this screen open.
        if (response.isSuccess() && response.getResponse().getStatus().equals(MyConst.TYPE_SUCCESS)) {
            billPayLyt.setVisibility(View.GONE);
            Intent intent = new Intent(UtilityBillActivity.this, TransactionDetailActivity.class);
            intent.putExtra("key", response.getResponse().getTransaction_id());
            startActivity(intent);
            finish();
        } else if (response.isSuccess() && response.getResponse().getStatus().equals(MyConst.TYPE_PENDING)) {
            billPayLyt.setVisibility(View.GONE);
            Intent intent = new Intent(context, TransactionDetailActivity.class);
            intent.putExtra("key", response.getResponse().getTransaction_id());
            startActivity(intent);
            finish();
        } else {
            billPayLyt.setVisibility(View.GONE);
            MyHelper.showDialog(context, "FAILED", "TRANSACTION FAILED !!! PLEASE TRY AFTER SOMETIME !!!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns an amount under "key"; on RESULT_OK that value overwrites the
        // amount field.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("key");
                etAmount.setText(result);
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("--ne", "onActivityResult: cancel");
            }
        }
    }

    /**
     * Builds a summary from the consumer ID, amount and operator name plus three disclaimer
     * strings. Its yes button sends the pay request with the "BILLPAY" type.
     */
    private   void confirmationDialog(final String token, final String amount, final String number, final String opid, final String opName, final  String commission)
    {
        String  msg = "Consumer ID: "+number+ "\n\nAmount: "+amount+"\n\n"+opName+"\n\n";
                msg += " "+getString(R.string.disclaimer)+"\n";
                msg += " "+getString(R.string.bbps_disclaimer_1)+"\n";
                msg += " "+getString(R.string.bbps_disclaimer_2);


        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        // Back and outside touches cannot dismiss the dialog; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // One listener serves both buttons, told apart by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {


                    case R.id.btn_no:
                        dialog.dismiss();
                        break;

                    case R.id.btn_yes:

                        // latitude and longitude are read when yes is pressed, not when the dialog
                        // was opened.
                        presenter.doUtilityBillPay(token,"BILLPAY",opid,number,amount,commission,Double.toString(latitude),Double.toString(longitude));

                        // The dialog closes right after the request starts, and the presenter's
                        // loading dialog covers the wait.
                        dialog.dismiss();

                        break;


                    default:
                        break;
                }
            }
        };

        dialog.findViewById(R.id.btn_yes).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.btn_no).setOnClickListener(onClickListener);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);

        tvTitle.setText("Pay Bill Confirmation");
        tvMsg.setText(msg);

        dialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy stops the listener as well, so on this path stopListener runs a second time
        // when the activity is destroyed.
        locationUtils.stopListener();
        finish();
    }

    /**
     * Every other way out (pay, logout, finish) ends here too: updates stop and late replies are
     * dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationUtils.stopListener();
        presenter.dispose();
    }
    //region LOCATION SERVICES
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        // Keeps the input order and returns only the permissions that are not yet granted.
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    private boolean hasPermission(String permission) {
        // Below Android M permissions are granted at install, so every permission counts as held.
        if (isMarshmallowOrLater()) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    private boolean isMarshmallowOrLater() {
        // Greater than LOLLIPOP_MR1 (API 22) means API 23, Android M, or later.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case ALL_PERMISSIONS_RESULT:
                // Rechecks each requested permission instead of reading grantResults, so a
                // permission that is now granted is not counted as rejected.
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The explanation dialog appears only when the system still allows asking
                        // for the first rejected permission. Otherwise nothing more happens and
                        // the screen stays open.
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                // Asks again for every rejected permission with the
                                                // same request code, so the answer comes back
                                                // through this method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                }

                break;
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(UtilityBillActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
    private void getLocation() {
        // When no location can be obtained, LocationUtils shows its settings alert and the stored
        // coordinates keep their previous values.
        if (locationUtils.canGetLocation()) {
            longitude = locationUtils.getLongitude();
            latitude = locationUtils.getLatitude();

            // Shows the coordinates each time a fix is read, which includes every bill fetch.
            Toast.makeText(getApplicationContext(), "Longitude:" + Double.toString(longitude) + "\nLatitude:" + Double.toString(latitude), Toast.LENGTH_SHORT).show();
        } else {
            locationUtils.showSettingsAlert();
        }
    }
    //endregion

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button, including stopping the
        // location listener.
        onBackPressed();
        return true;
    }
}
