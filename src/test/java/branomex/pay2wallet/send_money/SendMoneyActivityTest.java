/*
 * Tests the send money search screen and holds the helpers and the FOUND fixture that the other
 * screen tests import. lookUp logs in with token tok, types the mobile and taps Next, then answers
 * the lookup. The reply's success flag and message pick the next screen: FOUND leads to the list,
 * NOT_FOUND to adding the sender, an OTP-sent reply to sender verification, and a failure without
 * a message to login. An OTP limit reply leads either to adding the sender or to verifying it,
 * depending on the sender id kept from an earlier add-sender result. answer ties a tap to a reply:
 * it runs the tap, lets the request go out, queues the json and waits until the loading dialog
 * closes.
 */
package branomex.pay2wallet.send_money;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.BeneficiarySingleton;
import branomex.pay2wallet.send_money_x.AddSenderActivity_X;
import branomex.pay2wallet.verify_sender.VerifySenderActivity;
import branomex.pay2wallet.verify_sender_x.VerifySenderActivity_X;

@RunWith(RobolectricTestRunner.class)
public class SendMoneyActivityTest {
    @Rule public MockBackend backend = new MockBackend();

    /**
     * The path and form body of the lookup for mobile 9876543210, sent with the token that lookUp
     * stores.
     */
    static final String LOOKUP = "/dmtV2/get_customer.php api_token=tok&mobile=9876543210";
    // A verified sender with one verified (B1) and one unverified (B2) beneficiary.
    public static final String FOUND = "{\"success\":true,\"message\":\"FOUND\",\"mobile\":\"9876543210\","
            + "\"sender_id\":\"S1\",\"consumed_limit\":2500,\"limit\":7500,\"beneficiary\":["
            + "{\"status\":\"1\",\"beneficiary_id\":\"B1\",\"account\":\"1111\",\"recipient_name\":\"Asha\",\"bank\":\"SBI\"},"
            + "{\"status\":\"0\",\"beneficiary_id\":\"B2\",\"account\":\"2222\",\"recipient_name\":\"Ravi\",\"bank\":\"PNB\"}]}";

    @After
    public void clearList() {
        BeneficiarySingleton.getInstance().setBeneficiaries(null);
    }

    /** Runs a tap that sends a request; the server holds it until json is queued. */
    public static void answer(MockBackend backend, String json, Runnable tap) {
        // The tap must send exactly the request that json answers, because the reply is queued
        // only after the tap.
        tap.run();
        // Running the posted work lets the loading dialog appear, so the next line captures it and
        // not an earlier dialog.
        shadowOf(getMainLooper()).idle();
        // Captured before the reply, because handling the reply hides this dialog and that is the
        // signal the wait below looks for.
        Dialog loading = ShadowDialog.getLatestDialog();
        backend.reply(json);
        // Blocks until the response has been handled, so the asserts after answer see its toasts,
        // dialogs and started intents.
        MockBackend.waitUntil(() -> !loading.isShowing());
    }

    /** ButterKnife re-enables clicks by a posted runnable, so the looper runs after each tap. */
    public static void tap(View v) {
        v.performClick();
        // Plain taps that send nothing, such as failed validations, need only this idle and not
        // answer.
        shadowOf(getMainLooper()).idle();
    }

    /** A logged-in user opens send money, types the mobile and taps Next; the lookup gets json. */
    public static SendMoneyActivity lookUp(MockBackend backend, String json) {
        // The stored token tok is what shows up as api_token in the requests that every test
        // checks.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        SendMoneyActivity a = Robolectric.buildActivity(SendMoneyActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.etMobile)).setText("9876543210");
        answer(backend, json, a.findViewById(R.id.btNext)::performClick);
        return a;
    }

    /** The intent SendMoneyActivity opens the beneficiary list with, for FOUND. */
    public static Intent openList(MockBackend backend, String json) throws Exception {
        // The started intent carries the phone, sender id and limits that the list screen reads.
        Intent list = shadowOf(lookUp(backend, json)).getNextStartedActivity();
        // The lookup request is read and dropped here so callers do not have to.
        backend.request();
        return list;
    }

    public static void typeOtp(Activity a, String otp) {
        ViewGroup boxes = a.findViewById(R.id.mOtpView);
        // Each character goes into its own child box, so "1234" fills the first four boxes, and
        // the screens send their request once the boxes are filled.
        for (int i = 0; i < otp.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(otp.substring(i, i + 1));
        }
    }

    public static String dialogText(int id) {
        // Reads a text view from the newest dialog, which is the last alert or custom dialog
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void foundSenderOpensBeneficiaryListWithLimits() throws Exception {
        SendMoneyActivity a = lookUp(backend, FOUND);
        assertEquals(LOOKUP, backend.request());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BenificiaryListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("PHONE"));
        assertEquals("S1", next.getStringExtra("SENDER_ID"));
        // The limits travel as int extras: consumed_limit 2500 and the limit field 7500 as the
        // remaining limit.
        assertEquals(2500, next.getIntExtra("Consumed Limit", 0));
        assertEquals(7500, next.getIntExtra("Remaining Limit", 0));
        // The lookup also stores the beneficiaries in FOUND's order, so B2 sits at index 1.
        assertEquals("B2", BeneficiarySingleton.getInstance().getBeneficiaries().get(1).getBeneficiaryId());
    }

    @Test
    public void newSenderIsAddedThenVerifiedByOtpWithResend() throws Exception {
        SendMoneyActivity a = lookUp(backend, "{\"success\":false,\"message\":\"NOT_FOUND\"}");
        // Drops the lookup request so the add-sender request is the next one read.
        backend.request();
        assertEquals("Mobile number not found. Please add number.", ShadowToast.getTextOfLatestToast());
        Intent add = shadowOf(a).getNextStartedActivity();
        AddSenderActivity_X s = Robolectric.buildActivity(AddSenderActivity_X.class, add).setup().get();
        EditText mobile = s.findViewById(R.id.etMobile);
        assertEquals("9876543210", mobile.getText().toString());
        // The looked-up mobile is carried over and locked, so it can't differ from the number that
        // was searched.
        assertFalse(mobile.isEnabled());
        ((EditText) s.findViewById(R.id.etName)).setText("Rahul");
        ((EditText) s.findViewById(R.id.etSurname)).setText("Sharma");
        answer(backend, "{\"success\":true,\"message\":\"Remtter added successfully\",\"sender_id\":\"S9\",\"verified\":0}",
                s.findViewById(R.id.btNext)::performClick);
        assertEquals("/dmtV2_x/add_sender.php api_token=tok&mobile=9876543210&name=Rahul&surname=Sharma", backend.request());
        assertTrue(s.isFinishing());
        // verified 0: result 2 (MyConst.RESULT_NOT_VERIFIED) with the id and message
        Intent result = shadowOf(s).getResultIntent();
        // verified 0 gives result code 2, which the search screen answers by opening
        // VerifySenderActivity.
        assertEquals(2, shadowOf(s).getResultCode());
        assertEquals("S9", result.getStringExtra("SENDER_ID"));
        // Hands the add-sender result back to the search screen, as the activity result would.
        shadowOf(a).receiveResult(add, 2, result);

        Intent otp = shadowOf(a).getNextStartedActivity();
        assertEquals(VerifySenderActivity.class.getName(), otp.getComponent().getClassName());
        VerifySenderActivity v = Robolectric.buildActivity(VerifySenderActivity.class, otp).setup().get();
        tap(v.findViewById(R.id.resendOtp));
        AlertDialog by = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the resend dialog the negative button asks for a text OTP, and the positive one asks
        // for voice, as the X test below shows.
        answer(backend, "{\"success\":true}", by.getButton(DialogInterface.BUTTON_NEGATIVE)::performClick);
        assertEquals("/phone_otpResend.php mobile=9876543210&RetryType=text", backend.request());
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        answer(backend, "{\"success\":true}", () -> typeOtp(v, "1234"));
        // The sender id S9 comes from the add-sender result, not from any lookup.
        assertEquals("/dmtV2/verify_sender.php api_token=tok&sender_id=S9&otp=1234&mobile=9876543210", backend.request());
        assertEquals(RESULT_OK, shadowOf(v).getResultCode());
        assertTrue(v.isFinishing());

        // Back on the search screen the lookup runs again and now finds the sender.
        answer(backend, FOUND, () -> shadowOf(a).receiveResult(otp, RESULT_OK, new Intent()));
        assertEquals(LOOKUP, backend.request());
        assertEquals(BenificiaryListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedSenderVerifiesOnXScreen() throws Exception {
        // Success true with this message sends an unverified sender to the X verification screen
        // with the returned id.
        SendMoneyActivity a = lookUp(backend, "{\"success\":true,\"message\":\"OTP sent successfully\",\"sender_id\":\"S3\"}");
        backend.request();
        Intent otp = shadowOf(a).getNextStartedActivity();
        assertEquals("S3", otp.getStringExtra("SENDER_ID"));
        VerifySenderActivity_X v = Robolectric.buildActivity(VerifySenderActivity_X.class, otp).setup().get();
        // A wrong OTP shows the server message in a dialog and clears the boxes, as the empty
        // first box below shows.
        answer(backend, "{\"success\":false,\"message\":\"Wrong OTP\"}", () -> typeOtp(v, "1111"));
        assertEquals("/dmtV2_x/verify_sender.php api_token=tok&sender_id=S3&otp=1111&mobile=9876543210", backend.request());
        assertEquals("Wrong OTP", dialogText(android.R.id.message));
        assertEquals("", ((EditText) ((ViewGroup) v.findViewById(R.id.mOtpView)).getChildAt(0)).getText().toString());

        tap(v.findViewById(R.id.resendOtp));
        AlertDialog by = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button asks for voice, and success false leads to the failure toast.
        answer(backend, "{\"success\":false}", by.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals("/phone_otpResend.php mobile=9876543210&RetryType=voice", backend.request());
        assertEquals("Unable to send OTP", ShadowToast.getTextOfLatestToast());

        answer(backend, "{\"success\":true}", () -> typeOtp(v, "1234"));
        backend.request();
        assertEquals(RESULT_OK, shadowOf(v).getResultCode());
        assertTrue(v.isFinishing());
    }

    @Test
    public void lookupMessageBranchesInOrder() {
        // A failure without a message is an expired session: logged out, before any other branch.
        branch(false, "", LoginActivity.class, null);
        // The session is cleared, not only redirected to login.
        assertFalse(SpHelper.isLogin(RuntimeEnvironment.getApplication()));
        // FOUND does not look at success.
        branch(false, "FOUND", BenificiaryListActivity.class, null);
        // This message is handled like an OTP-sent reply: verification opens and a fixed toast is
        // shown.
        branch(true, "Please Retry", VerifySenderActivity_X.class, "OTP sent successfully.");
        // No sender id kept from an add-sender result yet: the sender is added again.
        branch(false, "OTP limit reached", AddSenderActivity_X.class, "Kindly add sender again.");
        // The OTP limit counts only with success false; any other message is just shown.
        branch(true, "OTP limit reached", null, "OTP limit reached");
    }

    private void branch(boolean success, String message, Class<?> next, String toast) {
        // Each call builds a fresh search screen on the same backend, and its requests are never
        // read because only the navigation matters.
        SendMoneyActivity a = lookUp(backend, "{\"success\":" + success + ",\"message\":\"" + message + "\"}");
        Intent i = shadowOf(a).getNextStartedActivity();
        // Class names are compared, with null standing for no started activity.
        assertEquals(next == null ? null : next.getName(), i == null ? null : i.getComponent().getClassName());
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addSenderRulesAndResultCodes() throws Exception {
        SendMoneyActivity a = lookUp(backend, "{\"success\":false,\"message\":\"NOT_FOUND\"}");
        Intent add = shadowOf(a).getNextStartedActivity();
        AddSenderActivity_X s = Robolectric.buildActivity(AddSenderActivity_X.class, add).setup().get();
        EditText name = s.findViewById(R.id.etName), surname = s.findViewById(R.id.etSurname);
        // A name of only spaces is rejected like an empty one.
        name.setText("  ");
        surname.setText("Rao");
        tap(s.findViewById(R.id.btNext));
        assertEquals("Please enter a valid name", name.getError());
        name.setText("Ravi");
        surname.setText("");
        tap(s.findViewById(R.id.btNext));
        assertEquals("Please enter a valid surname", surname.getError());
        // Only the lookup reached the server; neither rejected form sent anything.
        assertEquals(1, backend.server.getRequestCount());

        // Short names are ordinary names and go to the server.
        surname.setText("Rao");
        answer(backend, "{\"success\":false,\"message\":\"Invalid name\"}", s.findViewById(R.id.btNext)::performClick);
        // Drops the lookup request left over from lookUp, so the next read is the add-sender call.
        backend.request();
        assertEquals("/dmtV2_x/add_sender.php api_token=tok&mobile=9876543210&name=Ravi&surname=Rao", backend.request());
        assertEquals("Invalid name", ShadowToast.getTextOfLatestToast());
        // A refused add keeps the screen open so the user can correct it.
        assertFalse(s.isFinishing());
        // verified 1: RESULT_OK, and the search screen looks the sender up again
        answer(backend, "{\"success\":true,\"message\":\"Remtter added\",\"sender_id\":\"S4\",\"verified\":1}",
                s.findViewById(R.id.btNext)::performClick);
        assertEquals(RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("S4", shadowOf(s).getResultIntent().getStringExtra("SENDER_ID"));
        answer(backend, FOUND, () -> shadowOf(a).receiveResult(add, RESULT_OK, shadowOf(s).getResultIntent()));
        // Four requests: the lookup, the refused add, the accepted add and the repeated lookup.
        assertEquals(4, backend.server.getRequestCount());
        // Drops the list intent so the later check for no started activity starts from an empty
        // queue.
        shadowOf(a).getNextStartedActivity();

        // Result 2 with another message keeps the id and opens nothing; a later OTP limit then
        // goes to verification with that id.
        shadowOf(a).receiveResult(add, 2, new Intent().putExtra("SENDER_ID", "S7").putExtra("ADD_SENDER_MESSAGE", "Pending"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // With an id kept from before, an OTP limit reply now verifies that sender instead of
        // adding it again.
        answer(backend, "{\"success\":false,\"message\":\"OTP limit reached\"}", a.findViewById(R.id.btNext)::performClick);
        assertEquals("Kindly verify sender.", ShadowToast.getTextOfLatestToast());
        Intent otp = shadowOf(a).getNextStartedActivity();
        assertEquals(VerifySenderActivity_X.class.getName(), otp.getComponent().getClassName());
        assertEquals("S7", otp.getStringExtra("SENDER_ID"));
    }
}
