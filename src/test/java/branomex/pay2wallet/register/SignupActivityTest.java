/*
 * Robolectric tests of the signup screen against a MockBackend, reusing the login tests' helpers
 * to type, click, and read field errors, the next started screen and the reply dialog. submit
 * fills name, mobile and password and taps register, so each test varies one field or one reply.
 * The tests cover success opening the OTP screen, field rules that send no request, refused and
 * unreadable replies, and a success that arrives after the screen is gone.
 */
package branomex.pay2wallet.register;

import static branomex.pay2wallet.login.LoginActivityTest.click;
import static branomex.pay2wallet.login.LoginActivityTest.error;
import static branomex.pay2wallet.login.LoginActivityTest.nextScreen;
import static branomex.pay2wallet.login.LoginActivityTest.replyDialog;
import static branomex.pay2wallet.login.LoginActivityTest.type;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.otp.OtpActivity;

@RunWith(RobolectricTestRunner.class)
public class SignupActivityTest {

    @Rule public MockBackend backend = new MockBackend();

    private void submit(Activity a, String name, String mobile, String password) {
        type(a, R.id.etRegisterName, name);
        type(a, R.id.etRegisterPhone, mobile);
        type(a, R.id.etRegisterPassword, password);
        click(a, R.id.registerButton);
    }

    @Test
    public void registerOpensOtpForTheTypedMobile() throws Exception {
        // Reached as a user reaches it: the register link of the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The intent the link started is what builds the signup screen below.
        click(login, R.id.registerLink);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        backend.reply("{\"success\":true,\"message\":\"Registered, OTP sent\"}");
        // Shortest name and password the rules allow.
        submit(signup, "Rahul", "9876543210", "secret12");
        // The next screen is the OTP screen, given the typed mobile number.
        assertEquals(OtpActivity.class.getName() + " 9876543210", nextScreen(signup));
        assertEquals("/register.php name=Rahul&mobile=9876543210&password=secret12", backend.request());
        // The signup screen closes once it hands over to the OTP screen.
        assertTrue(signup.isFinishing());
    }

    @Test
    public void badFieldsSendNothing() {
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Trimmed, " Anna " has four characters, one below the five required.
        submit(a, " Anna ", "9876543210", "secret12");
        assertEquals("Minimum five characters required for name", error(a, R.id.etRegisterName));
        // Nine digits is refused as a mobile number.
        submit(a, "Rahul", "987654321", "secret12");
        assertEquals("Invalid mobile number", error(a, R.id.etRegisterPhone));
        // "secret1" has seven characters; the eight of "secret12" pass.
        submit(a, "Rahul", "9876543210", "secret1");
        assertEquals("Password length must be greater then 8 characters", error(a, R.id.etRegisterPassword));
        // None of the three refused taps sent a request.
        assertEquals(0, backend.server.getRequestCount());
    }

    @Test
    public void failuresShowDialogs() {
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        backend.reply("{\"success\":false,\"message\":\"Mobile number already registered\"}");
        submit(a, "Rahul", "9876543210", "secret12");
        assertEquals("Oops!: Mobile number already registered", replyDialog());
        // A body that is not JSON is reported as a connection error.
        backend.reply("<b>Notice</b>: Undefined index");
        // The fields from the first submit are still filled, so a click alone sends again.
        click(a, R.id.registerButton);
        assertEquals("Fail: Internet Connection Error", replyDialog());
    }

    @Test
    public void replyAfterLeavingIsDropped() throws Exception {
        ActivityController<SignupActivity> screen = Robolectric.buildActivity(SignupActivity.class).setup();
        // The reply comes only once the user has left the screen.
        backend.server.enqueue(new MockResponse().setBody("{\"success\":true}").setHeadersDelay(200, TimeUnit.MILLISECONDS));
        submit(screen.get(), "Rahul", "9876543210", "secret12");
        // Waits for the request to reach the server before leaving.
        backend.request();
        screen.pause().stop().destroy();
        // Runs the main looper for about a second, well past the 200 ms delay.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(getMainLooper()).idle();
        }
        // The late success opened no OTP screen.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
