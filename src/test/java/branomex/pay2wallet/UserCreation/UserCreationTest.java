/*
 * Drives UserCreationActivity against MockBackend. open() answers the package request and waits
 * for the spinner to fill. fill() enters a full valid form, with the date set through the picker,
 * and each test queues the create reply before tapping submit. Checks cover the encoded request
 * and result code on success and on refusal, the order in which field rules stop a submit before
 * any request, and the dialog for a lost connection while packages load.
 */
package branomex.pay2wallet.UserCreation;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivityTest;

@RunWith(RobolectricTestRunner.class)
public class UserCreationTest {

    /**
     * A new server for each test, so queued replies and recorded requests stay within their own
     * test.
     */
    @Rule
    public MockBackend backend = new MockBackend();

    /** Opened as the home screen opens it, once the package list has filled the spinner. */
    private UserCreationActivity open() throws Exception {
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // Packages arrive as Silver then Gold, with ids 2 and 1, so the pack_id sent shows which
        // entry was chosen.
        backend.reply("{\"success\":true,\"packages\":[{\"pack_id\":\"2\",\"pack_name\":\"Silver\"},"
                + "{\"pack_id\":\"1\",\"pack_name\":\"Gold\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCreationActivity.class)
                .putExtra("key", "Retailer");
        UserCreationActivity a = Robolectric.buildActivity(UserCreationActivity.class, intent).setup().get();
        // The reply is handled on the main looper, so waitUntil idles it until the spinner shows a
        // name.
        MockBackend.waitUntil(() -> a.userPackSpinner.getText().length() > 0);
        // Read only after the wait, so the request has surely reached the server.
        assertEquals("/getPackage.php api_token=tok", backend.request());
        return a;
    }

    private void fill(UserCreationActivity a) {
        a.userName.setText("Ravi Kumar");
        a.userEmail.setText("ravi@mail.com");
        a.userMobile.setText("9876543210");
        // The date comes from the picker, as a user sets it.
        a.userDob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here: 2 is March, so the field is sent as 7/3/1990, encoded as
        // dob=7%2F3%2F1990.
        picker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's callback write the date into the field before the next step.
        shadowOf(getMainLooper()).idle();
        a.userGST.setText("GST1");
        a.userPAN.setText("PAN1");
        a.userOpeningBalance.setText("100");
    }

    @Test
    public void createsUserWithPickedPackage() throws Exception {
        UserCreationActivity a = open();
        // Sorted by name: Gold first, and shown as chosen.
        assertEquals("Gold", a.userPackSpinner.getText().toString());
        a.userPackSpinner.performClick();
        // Item 1 of the sorted list is Silver, so pack_id=2 is expected below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        fill(a);
        // Queued before the tap because the server answers in queue order, and the package reply
        // has already been used.
        backend.reply("{\"success\":true,\"message\":\"User created successfully\"}");
        a.findViewById(R.id.btSubmit).performClick();
        // Success finishes the activity, so once it is finishing the reply has been handled.
        MockBackend.waitUntil(a::isFinishing);

        String request = backend.request();
        assertTrue(request, request.startsWith("/createUser.php "));
        // Form encoding turns the space into %20 and the @ into %40.
        for (String field : new String[]{"name=Ravi%20Kumar", "email=ravi%40mail.com", "mobile=9876543210",
                "pack_id=2", "opening_balance=100", "dob=7%2F3%2F1990", "gst=GST1", "pan=PAN1", "memberType=Retailer"}) {
            assertTrue(request, request.contains(field));
        }
        assertEquals("User created successfully", ShadowToast.getTextOfLatestToast());
        // The result code is what separates this case from the refusal below.
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void failureShowsServerMessage() throws Exception {
        UserCreationActivity a = open();
        fill(a);
        backend.reply("{\"success\":false,\"message\":\"Mobile already registered\"}");
        a.findViewById(R.id.btSubmit).performClick();
        // A refusal also finishes the screen, so the same wait applies.
        MockBackend.waitUntil(a::isFinishing);

        // The package shown as chosen is the one sent.
        assertTrue(backend.request().contains("pack_id=1"));
        assertEquals("Mobile already registered", ShadowToast.getTextOfLatestToast());
        assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void eachFieldRuleMarksItsOwnField() throws Exception {
        UserCreationActivity a = open();
        // The three arrays line up by index: each field, a value that passes its rule, and the
        // error its rule sets.
        TextView[] fields = {a.userName, a.userEmail, a.userMobile, a.userDob, a.userGST, a.userPAN,
                a.userOpeningBalance};
        String[] values = {"Ravi", "ravi@mail.com", "9876543210", "7/3/1990", "GST1", "PAN1", "100"};
        String[] errors = {"Please enter valid name", "Please enter email", "Please enter mobile number",
                "Please enter date of birth", "Please enter GST number", "Please enter PAN number",
                "Please enter Opening balance"};
        // Each pass has only the fields before i filled, so just field i's error is expected, and
        // any other marked field would break the match. For example, at i=0 every field is empty
        // but only the name is marked, so the rules stop at the first failing field.
        for (int i = 0; i < fields.length; i++) {
            assertEquals(i + ": " + errors[i], submitErrors(a, fields));
            if (i == 1) {
                // A non-empty email that does not match is refused too.
                a.userEmail.setText("ravi.mail.com");
                assertEquals("1: Please enter email", submitErrors(a, fields));
            }
            // Filled only after its error is seen, so the next pass moves the first failure to
            // field i+1.
            fields[i].setText(values[i]);
        }
        // Only the package list reached the server.
        assertEquals(1, backend.server.getRequestCount());
    }

    @Test
    public void packageLoadFailureIsShown() throws Exception {
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // Shut down before launch, so the package request fails with no reply at all.
        backend.server.shutdown();
        Robolectric.buildActivity(UserCreationActivity.class).setup();
        // The failure reaches the user as a dialog whose text LoginActivityTest.replyDialog reads
        // back.
        assertEquals("Failed: Server connection lost...", LoginActivityTest.replyDialog());
    }

    /** Clicks submit and lists the fields that carry an error, as "index: error". */
    private static String submitErrors(UserCreationActivity a, TextView[] fields) {
        // Errors are reset first, so only the marks from this submit are read.
        for (TextView f : fields) f.setError(null);
        a.findViewById(R.id.btSubmit).performClick();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            // Entries are joined without a separator, which is enough because at most one field is
            // expected.
            if (fields[i].getError() != null) shown.append(i).append(": ").append(fields[i].getError());
        }
        return shown.toString();
    }
}
