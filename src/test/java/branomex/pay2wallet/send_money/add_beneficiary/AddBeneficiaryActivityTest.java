/*
 * Tests the add-beneficiary screen, reached by tapping add new on a list built from FOUND. Opening
 * the screen requests the bank list. open optionally answers it with BANKS and then reads that
 * request. The screen then fills the IFSC from the chosen bank and runs a paid name lookup after a
 * fee dialog. It sends the add request and passes a new unverified beneficiary to OTP
 * verification. Other tests cover a refused bank list, which logs the user out, and the order in
 * which the fields are checked.
 */
package branomex.pay2wallet.send_money.add_beneficiary;

import static branomex.pay2wallet.send_money.SendMoneyActivityTest.FOUND;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.answer;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.dialogText;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.openList;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.tap;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.typeOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import branomex.pay2wallet.ApiService.Api;
import branomex.pay2wallet.ApiService.ApiService;
import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.BeneficiarySingleton;
import branomex.pay2wallet.send_money.BenificiaryListActivity;
import branomex.pay2wallet.send_money.VerifyBeneficiatyActivity;

@RunWith(RobolectricTestRunner.class)
public class AddBeneficiaryActivityTest {
    @Rule public MockBackend backend = new MockBackend();

    // Unsorted on purpose; Axis Bank has no universal IFSC.
    static final String BANKS = "{\"success\":true,\"amount\":\"3.00\",\"ccf\":\"1.00\",\"total_charge\":\"4.00\",\"data\":["
            + "{\"bank_name\":\"SBI\",\"ifsc\":\"SBIN0000001\"},{\"bank_name\":\"Axis Bank\",\"ifsc\":null}]}";

    /**
     * Set by open; they point at the IFSC, account number and holder name fields.
     */
    private AddBeneficiaryActivity a;
    private EditText ifsc, account, name;

    @After
    public void clearList() {
        BeneficiarySingleton.getInstance().setBeneficiaries(null);
    }

    /** From the beneficiary list the user taps "add new"; the screen loads the banks. */
    private void open(boolean answerBanks) throws Exception {
        BenificiaryListActivity list = Robolectric.buildActivity(BenificiaryListActivity.class, openList(backend, FOUND)).setup().get();
        tap(list.findViewById(R.id.lyaddnew));
        Intent intent = shadowOf(list).getNextStartedActivity();
        a = Robolectric.buildActivity(AddBeneficiaryActivity.class, intent).setup().get();
        ifsc = a.findViewById(R.id.etIfscCode);
        account = a.findViewById(R.id.etMobile);
        name = a.findViewById(R.id.etName);
        // setup itself sends the bank list request, so the tap given to answer is empty. When
        // answerBanks is false the request stays unanswered for the test to answer later.
        if (answerBanks) answer(backend, BANKS, () -> { });
        // The bank list request is read whether or not it has been answered yet.
        assertEquals("/dmt/bank_list.php api_token=tok", backend.request());
    }

    private void pickBank(int i) {
        tap(a.findViewById(R.id.nice_spinner));
        // The spinner opens a list dialog, and clickOnItem picks the bank at index i.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
    }

    @Test
    public void addBeneficiaryWithPaidNameLookupThenVerifyByOtp() throws Exception {
        open(true);
        // The banks are shown sorted by name, so the bank listed second in BANKS comes first. Its
        // ifsc is null, so the IFSC field stays empty until index 1 is picked.
        assertEquals("Axis Bank", ((NiceSpinner) a.findViewById(R.id.nice_spinner)).getText().toString());
        assertEquals("", ifsc.getText().toString());
        pickBank(1);
        assertEquals("SBIN0000001", ifsc.getText().toString());

        account.setText("123456789012");
        tap(a.findViewById(R.id.btGetName));
        // The fee dialog shows the amount, ccf and total_charge strings exactly as the bank list
        // sent them.
        assertEquals("3.00", dialogText(R.id.send_to_cus));
        assertEquals("1.00", dialogText(R.id.service_charges));
        assertEquals("4.00", dialogText(R.id.total_charges));
        AlertDialog fee = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only confirming the fee dialog sends the name lookup, and a SUCCESS reply copies the
        // returned name into the holder field.
        answer(backend, "{\"success\":true,\"message\":\"SUCCESS\",\"name\":\"Asha Rao\"}",
                fee.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals("/dmt/get_name.php api_token=tok&mobile=9876543210&ifsc=SBIN0000001&account=123456789012",
                backend.request());
        assertEquals("Asha Rao", name.getText().toString());

        answer(backend, "{\"success\":true,\"is_verified\":\"0\",\"beneficiary_id\":\"B7\"}",
                a.findViewById(R.id.btcontinue)::performClick);
        // The space in the holder name is sent as %20. bank_name is the picked bank, and
        // branch_name is always Online here.
        assertEquals("/dmtV2/add_beneficiary.php api_token=tok&mobile=9876543210&sender_id=S1&holdername=Asha%20Rao"
                + "&ifsc=SBIN0000001&accountnumber=123456789012&cust_mobile_number=9876543210&bank_name=SBI"
                + "&branch_name=Online", backend.request());
        // is_verified 0 closes the screen and opens beneficiary OTP verification for the returned
        // id B7.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("9876543210", next.getStringExtra("PHONE"));
        assertEquals("B7", next.getStringExtra("bid"));
        assertEquals("S1", next.getStringExtra("SENDER_ID"));

        VerifyBeneficiatyActivity v = Robolectric.buildActivity(VerifyBeneficiatyActivity.class, next).setup().get();
        // Resend needs no dialog on this screen; it goes straight to the resend request.
        answer(backend, "{\"success\":true}", v.findViewById(R.id.resendOtp)::performClick);
        assertEquals("/dmt/resendOtp.php api_token=tok&mobile=9876543210&sender_id=S1&beneficiaryid=B7", backend.request());
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        answer(backend, "{\"success\":true}", () -> typeOtp(v, "1234"));
        assertEquals("/dmtV2/add_beneficiary_confirm.php api_token=tok&sender_id=S1&otp=1234&beneficiaryid=B7",
                backend.request());
        assertEquals("Beneficiary added and verified", dialogText(android.R.id.message));
    }

    @Test
    public void refusedBankListWithoutDataGoesToLogin() throws Exception {
        open(false);
        // A failed bank list with no data logs the user out, opens login and closes the screen.
        answer(backend, "{\"success\":false}", () -> { });
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SpHelper.isLogin(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void xNameLookupPostsToGetName() throws Exception {
        // The reply is queued before the call because blockingFirst waits for the response on this
        // thread.
        backend.reply("{\"success\":true,\"message\":\"SUCCESS\",\"name\":\"Asha Rao\"}");
        // Calls the service directly, with no screen involved, to check the X name lookup's path
        // and its extra beneficiaryid field.
        Api.getInstance().create(ApiService.class).getName_X("tok", "9876543210", "SBIN0000001", "1234", "B7").blockingFirst();
        assertEquals("/dmt_x/get_name.php api_token=tok&mobile=9876543210&ifsc=SBIN0000001&account=1234&beneficiaryid=B7",
                backend.request());
    }

    @Test
    public void fieldRules() throws Exception {
        open(false);
        // Nothing can be sent before the bank list has arrived.
        tap(a.findViewById(R.id.btcontinue));
        // Until the bank list has arrived, continue only shows this toast.
        assertEquals("Unable to proceed, network error", ShadowToast.getTextOfLatestToast());
        answer(backend, BANKS, () -> { });

        tap(a.findViewById(R.id.btcontinue));
        // The fields are checked in order, IFSC, account and then name, with one error per tap.
        assertEquals("IFSC Code is required", ifsc.getError());
        ifsc.setText("UTIB0000001");
        tap(a.findViewById(R.id.btcontinue));
        assertEquals("Account number field is required", account.getError());
        account.setText("1234567890123456789012345678901234567890123456789012345678901");
        tap(a.findViewById(R.id.btcontinue));
        // A 61-digit account number is rejected like an empty one.
        assertEquals("Account number field is required", account.getError());
        account.setText("12345");
        tap(a.findViewById(R.id.btcontinue));
        assertEquals("Account holder name is required", name.getError());
        // Two requests, the lookup and the bank list, so none of the rejected taps reached the
        // server.
        assertEquals(2, backend.server.getRequestCount());

        // A lookup without "SUCCESS" leaves the name empty.
        answer(backend, "{\"success\":false,\"message\":\"FAILED\"}", () -> {
            // The name lookup needs the tap and the fee confirmation, so both run inside answer's
            // tap.
            tap(a.findViewById(R.id.btGetName));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("/dmt/get_name.php api_token=tok&mobile=9876543210&ifsc=UTIB0000001&account=12345", backend.request());
        assertEquals("Unable to get name for this account, make sure you entered correct details",
                dialogText(android.R.id.message));
        // A reply without the SUCCESS message shows an error dialog and leaves the holder name
        // empty.
        assertEquals("", name.getText().toString());
    }
}
