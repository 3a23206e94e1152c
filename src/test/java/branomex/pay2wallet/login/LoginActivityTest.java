/*
 * Tests LoginActivity's login and forgot-password flows against replies queued on MockBackend.
 * Each test types into the fields and clicks, then checks the next started activity, the reply
 * dialog, the stored login, or the request the server received. The public static helpers type,
 * error, click, replyDialog and nextScreen take the activity as an argument, and OtpActivityTest
 * imports click and replyDialog. replyDialog tells a reply apart from the loading dialog by its
 * title, because the loading dialog has none.
 */
package branomex.pay2wallet.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.otp.OtpActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule public MockBackend backend = new MockBackend();

    private LoginActivity login;

    @Before
    public void open() {
        // A new, fully set-up LoginActivity is built before each test.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types into a field as a user would, which also clears an earlier error. */
    public static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText(text);
        // Clearing the error here means error() afterwards reports only what the next click set.
        field.setError(null);
    }

    public static String error(Activity a, int id) {
        // String.valueOf turns a missing error into "null", so the comparison never throws.
        return String.valueOf(((EditText) a.findViewById(id)).getError());
    }

    /** Clicks, then lets the main looper run: ButterKnife drops a click until its posted re-enable ran. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the reply's dialog replaces the untitled loading dialog: "title: message". */
    public static String replyDialog() {
        MockBackend.waitUntil(() -> title(ShadowDialog.getLatestDialog()).length() > 0);
        Dialog d = ShadowDialog.getLatestDialog();
        return title(d) + ": " + ((TextView) d.findViewById(android.R.id.message)).getText();
    }

    private static CharSequence title(Dialog d) {
        // A dialog without an alertTitle view gives null here, and a null dialog is handled the
        // same way. Both then read as an empty title.
        TextView title = d == null ? null : d.findViewById(R.id.alertTitle);
        return title == null ? "" : title.getText();
    }

    /** Waits for the reply to open the next screen; returns its class name and "key" extra. */
    public static String nextScreen(Activity a) {
        // peek leaves the intent queued, and getNextStartedActivity then takes it.
        MockBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // If there is no "key" extra, string concatenation writes "null", which is what the home
        // case expects.
        return next.getComponent().getClassName() + " " + next.getStringExtra("key");
    }

    private void logIn(String mobile, String password) {
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.btLogin);
    }

    @Test
    public void logInStoresTokenAndOpensHome() throws Exception {
        // phone_verify "1" means the phone is verified, so the token is stored and home opens.
        backend.reply("{\"success\":true,\"phone_verify\":\"1\",\"token\":\"tok42\"}");
        logIn("9876543210", "secret12");
        assertEquals(NewHomeActivity.class.getName() + " null", nextScreen(login));
        // The body carries the mobile and the password as form fields.
        assertEquals("/login.php login_cre=9876543210&password_cre=secret12", backend.request());
        assertEquals("tok42", SpHelper.getToken(login));
        assertTrue(SpHelper.isLogin(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordShowsServerAnswer() throws Exception {
        // The three replies answer the three clicks in order.
        backend.reply("{\"success\":true,\"message\":\"A new password has been sent\"}")
                .reply("{\"success\":false,\"message\":\"Mobile number is not registered\"}")
                .reply("<b>Notice</b>: Undefined index");
        type(login, R.id.etMobile, "9876543210");
        click(login, R.id.forgotPassword);
        assertEquals("Password Sent: A new password has been sent", replyDialog());
        // Forgot password sends only the mobile.
        assertEquals("/reset_password.php login_cre=9876543210", backend.request());
        click(login, R.id.forgotPassword);
        assertEquals("Oops!: Mobile number is not registered", replyDialog());
        // A reply that is not JSON fails as an IOException, like a lost connection.
        click(login, R.id.forgotPassword);
        assertEquals("Fail: Internet Connection Error", replyDialog());
    }

    @Test
    public void badFieldsSendNothing() {
        // The field holds at most 10 characters, so only a short number can be typed.
        logIn("987654321", "secret12");
        assertEquals("Mobile number is not valid, length must be 10 numbers", error(login, R.id.etMobile));
        // A password of only spaces counts as missing.
        logIn("9876543210", "   ");
        assertEquals("Password is required", error(login, R.id.etPassword));
        type(login, R.id.etMobile, "12345");
        // Forgot password checks the same mobile rule before sending anything.
        click(login, R.id.forgotPassword);
        assertEquals("Mobile number is not valid, length must be 10 numbers", error(login, R.id.etMobile));
        // None of the three rejected attempts reached the server.
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void unverifiedPhoneOpensOtpForTheRepliedMobile() {
        // phone_verify "0" opens the OTP screen for the mobile in the reply, not the one that was
        // typed.
        backend.reply("{\"success\":true,\"phone_verify\":\"0\",\"mobile\":\"9123456789\"}");
        logIn("9876543210", "secret12");
        assertEquals(OtpActivity.class.getName() + " 9123456789", nextScreen(login));
        // No login is stored, and the login screen stays open behind the OTP screen.
        assertFalse(SpHelper.isLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void failuresShowDialogs() throws Exception {
        backend.reply("{\"success\":false,\"message\":\"Invalid mobile number or password\"}");
        logIn("9876543210", "wrong123");
        assertEquals("Oops!: Invalid mobile number or password", replyDialog());
        // Once the server is shut down, later connections fail, so the retry shows the connection
        // error dialog.
        backend.server.shutdown();
        click(login, R.id.btLogin);
        assertEquals("Fail: Internet Connection Error", replyDialog());
        assertFalse(SpHelper.isLogin(login));
    }
}
