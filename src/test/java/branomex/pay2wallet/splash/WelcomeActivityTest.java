/*
 * Robolectric tests of where the splash screen sends the user. Each test builds WelcomeActivity
 * and moves the main looper's clock forward. It then checks that the activity finishes and which
 * activity it started. One test runs with no stored login and the other after
 * SpHelper.createLogin.
 */
package branomex.pay2wallet.splash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The screen the splash opens after its three seconds (nothing before them). */
    private String afterSplash() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 2900 ms, just short of three seconds, no activity may have been started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra 100 ms reaches exactly three seconds, when the splash should start its next
        // screen and finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity is read once; if nothing was started it gives null, and the next
        // line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenNobodyIsLoggedIn() {
        assertEquals(LoginActivity.class.getName(), afterSplash());
    }

    @Test
    public void opensHomeWhenLoggedIn() {
        // The login is stored before afterSplash builds the activity, so the splash sees it.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        assertEquals(NewHomeActivity.class.getName(), afterSplash());
    }
}
