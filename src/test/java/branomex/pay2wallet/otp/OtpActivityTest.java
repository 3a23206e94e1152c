/*
 * Tests OtpActivity, which is started with a mobile number under "key" and checks the code typed
 * into its four boxes. enter fills the boxes one digit each, and filling the last box sends the
 * verification. The tests then read the reply dialog, the request body, the resend choice made
 * through the dialog buttons, and the resulting toast.
 */
package branomex.pay2wallet.otp;

import static android.os.Looper.getMainLooper;
import static branomex.pay2wallet.login.LoginActivityTest.click;
import static branomex.pay2wallet.login.LoginActivityTest.replyDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    @Rule public MockBackend backend = new MockBackend();

    private OtpActivity otp;

    @Before
    public void open() {
        // As sign-up and login start it: the mobile under "key".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class);
        // A new OTP screen for the same mobile is set up before each test.
        otp = Robolectric.buildActivity(OtpActivity.class, intent.putExtra("key", "9876543210")).setup().get();
    }

    /** Types one digit per box; the last one starts verification. */
    private EditText enter(String code) {
        ViewGroup boxes = otp.findViewById(R.id.mOtpView);
        // Exactly four boxes are filled. A code shorter than four characters throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // The first box is returned so that a test can check it was emptied.
        return (EditText) boxes.getChildAt(0);
    }

    @Test
    public void rightCodeVerifiesThePhone() throws Exception {
        // The mobile from the intent is shown after "On".
        assertEquals("On 9876543210", ((TextView) otp.findViewById(R.id.mobilePHolder)).getText().toString());
        backend.reply("{\"success\":true}");
        enter("1234");
        assertEquals("Verification Successful: Your account is now verified please login to continue.",
                replyDialog());
        // The body carries the mobile and the four digits joined together.
        assertEquals("/phone_otpVerify.php mobile=9876543210&otp=1234", backend.request());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click run, and that click finishes the OTP screen.
        shadowOf(getMainLooper()).idle();
        assertTrue(otp.isFinishing());
    }

    private void resend(int button, String toast) {
        // The resend link opens a choice dialog. The button pressed decides RetryType: negative
        // sends text and positive sends voice.
        click(otp, R.id.resendOtp);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The toast appears once the reply is handled, so this polls for it.
        MockBackend.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resendByMessageOrCall() throws Exception {
        backend.reply("{\"success\":true,\"message\":\"OTP sent successfully\"}")
                .reply("{\"success\":false,\"message\":\"OTP limit reached\"}");
        resend(DialogInterface.BUTTON_NEGATIVE, "OTP Sent");
        assertEquals("/phone_otpResend.php mobile=9876543210&RetryType=text", backend.request());
        // A failed resend shows a fixed toast, not the server's message.
        resend(DialogInterface.BUTTON_POSITIVE, "Unable to send OTP");
        assertEquals("/phone_otpResend.php mobile=9876543210&RetryType=voice", backend.request());
    }

    @Test
    public void failuresShowDialogs() throws Exception {
        backend.reply("{\"success\":false,\"message\":\"Invalid OTP\"}");
        EditText first = enter("1111");
        assertEquals("Oops!: Invalid OTP", replyDialog());
        // Emptied for retyping.
        assertEquals("", first.getText().toString());
        // With the server shut down, the next verify fails on the connection.
        backend.server.shutdown();
        enter("1234");
        assertTrue(replyDialog().startsWith("Fail: Internet Connection Error"));
    }
}
