/*
 * Form screen for creating a user: it loads the package list on start, fills a spinner from it,
 * and on submit checks each field, packs the fields into a map and hands the map to
 * UserCViewModel. The view model calls back into this activity, which shows or hides a loading
 * dialog and closes with RESULT_OK on success. It closes with RESULT_CANCELED on a server failure,
 * or clears the login and restarts at LoginActivity when the token is rejected. Submitting does
 * nothing until packages have arrived, because validation is guarded by packageList.
 */
package branomex.pay2wallet.UserCreation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.CResponse;
import branomex.pay2wallet.models.PackageResponse;

public class UserCreationActivity extends AppCompatActivity implements UserCView {
    @BindView(R.id.userName)
    TextInputEditText userName;
    @BindView(R.id.userEmail)
    TextInputEditText userEmail;
    @BindView(R.id.userMobile)
    TextInputEditText userMobile;
    @BindView(R.id.userGST)
    TextInputEditText userGST;
    @BindView(R.id.userPAN)
    TextInputEditText userPAN;
    @BindView(R.id.userPack)
    NiceSpinner userPackSpinner;
    @BindView(R.id.userOpeningBalance)
    TextInputEditText userOpeningBalance;
    /**
     * Loading dialog built once in onCreate and reused by showProgress and hideProgress.
     */
    private AlertDialog userAlert;
    private String token;
    /**
     * Set to the first package when the list arrives, then to each package the spinner reports. It is sent unchanged as pack_id.
     */
    private String PACK_ID = null;
    /**
     * Null until packages arrive, then sorted in place; spinner positions index into it, so its
     * order must match the names given to the spinner.
     */
    private List<PackageResponse.Package> packageList;
    /**
     * Taken from the launching intent's "key" extra and sent as memberType; it is null if the
     * caller gave none.
     */
    private String memberType;
    @BindView(R.id.userDob)
    TextInputEditText userDob;
    /**
     * Date picker state; the month is zero-based, as Calendar and DatePickerDialog use it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    static final int DATE_DIALOG_ID = 0;
    /**
     * Reused across submits; each submit overwrites every key, so no stale value survives.
     */
    private Map<String, String> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_creation);
        ButterKnife.bind(this);
        memberType = getIntent().getStringExtra("key");
        userAlert = MyHelper.getLoadingDialog(UserCreationActivity.this);
        // The date picker opens on today until the user sets a date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The view model is a local, kept alive by the submit listener lambda that captures it.
        UserCViewModel userCViewModel = new UserCViewModel(this);
        token = SpHelper.getToken(this);
        userCViewModel.getPackages(token);
        findViewById(R.id.btSubmit).setOnClickListener(v -> createUser(userCViewModel));
    }

    /**
     * Checks run in form order and stop at the first empty field, marking only that one with an
     * error; the email must also match MyConst.EMAIL_PATTERN. While packageList is null the click
     * is ignored with no message.
     */
    private void createUser(UserCViewModel userCViewModel) {
        String name = userName.getText().toString();
        String email = userEmail.getText().toString();
        String mobile = userMobile.getText().toString();
        String dob = userDob.getText().toString();
        String gst = userGST.getText().toString();
        String pan = userPAN.getText().toString();
        String openingBalance = userOpeningBalance.getText().toString();
        if (packageList != null) {
            if (name.equals("")) {
                userName.setError("Please enter valid name");
                return;
            }
            if (email.equals("") || !email.matches(MyConst.EMAIL_PATTERN)) {
                userEmail.setError("Please enter email");
                return;
            }
            if (mobile.equals("")) {
                userMobile.setError("Please enter mobile number");
                return;
            }
            if (dob.equals("")) {
                userDob.setError("Please enter date of birth");
                return;
            }

            if (gst.equals("")) {
                userGST.setError("Please enter GST number");
                return;
            }
            if (pan.equals("")) {
                userPAN.setError("Please enter PAN number");
                return;
            }

            if (openingBalance.equals("")) {
                userOpeningBalance.setError("Please enter Opening balance");
                return;
            }
            userMap.put("name", name);
            userMap.put("email", email);
            userMap.put("mobile", mobile);
            // PACK_ID is set whenever packageList is non-null, because OnPackageReceived assigns
            // both together.
            userMap.put("pack_id", PACK_ID);
            userMap.put("opening_balance", openingBalance);
            userMap.put("dob", dob);
            userMap.put("gst", gst);
            userMap.put("pan", pan);
            userMap.put("memberType", memberType);
            userCViewModel.createUser(userMap);
        }
    }


    @Override
    public void showProgress() {
        userAlert.show();
    }

    @Override
    public void hideProgress() {
        // dismiss() detaches the window; the same dialog can be shown again by the next showProgress.
        userAlert.dismiss();
    }

    /**
     * Token rejected: the saved login is destroyed and LoginActivity starts in a fresh task, and
     * the clear-task flag removes this activity and everything beneath it from the back stack.
     */
    @Override
    public void onTokenError() {
        SpHelper.destroyLogin(this);
        Intent intent = new Intent(UserCreationActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Only an IOException, such as a dropped connection, is reported as a lost server connection;
     * any other throwable gets the generic message. The activity stays open, so the form can be
     * submitted again.
     */
    @Override
    public void OnNetworkError(Throwable e) {
        if (e instanceof IOException)
            MyHelper.showDialog(UserCreationActivity.this, "Failed", "Server connection lost...");

        else {
            MyHelper.showDialog(UserCreationActivity.this, "Failed", "Unknown error...");
        }
    }

    /**
     * Any server-side failure, including an empty package list, ends the screen with
     * RESULT_CANCELED after a short toast.
     */
    @Override
    public void OnFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void OnUserCreationSuccess(CResponse success) {
        Toast.makeText(this, success.getMessage(), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Sorting uses the Package type's own ordering, and names are then added in that sorted order.
     * Spinner position n therefore refers to packageList.get(n), which both PACK_ID assignments
     * rely on.
     */
    @Override
    public void OnPackageReceived(PackageResponse packageResponse) {
        if (packageResponse.getPackages() != null) {
            packageList = packageResponse.getPackages();
            List<String> package_list = new ArrayList<>();
            Collections.sort(packageList);
            for (PackageResponse.Package aPackage : packageList) {
                package_list.add(aPackage.getPackName());
            }
            userPackSpinner.attachDataSource(package_list);
            // The spinner shows its first package as chosen, so that package is sent unless another is picked.
            PACK_ID = packageList.get(userPackSpinner.getSelectedIndex()).getPackId();
            userPackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    PACK_ID = packageList.get(position).getPackId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    @OnClick(R.id.userDob)
    public void showDatePickerDialog() {
        showDialog(DATE_DIALOG_ID);
    }

    /**
     * Example: choosing 5 March 2000 gives monthOfYear 2, so the field reads 5/3/2000; the text is
     * day/month/year with no zero padding.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            (view, year, monthOfYear, dayOfMonth) -> {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                userDob.setText(new StringBuilder()
                        .append(mDay).append("/")
                        .append(mMonth + 1).append("/")
                        .append(mYear));
            };

    /**
     * Only DATE_DIALOG_ID yields a dialog; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }
}
