/*
 * Robolectric checks of screens that need no mock server: the help list and its expansion, the
 * help screen's up arrow, the helpdesk page built from the stored token, and the splash and secure
 * login layouts. The texts helper turns the visible help rows into one string, so each list state
 * is compared in a single assert.
 */
package branomex.pay2wallet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import branomex.pay2wallet.Utils.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void helpListsProvidersAndTheirRows() {
        // setup runs the lifecycle through resume, so the list is filled before it is read.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = help.findViewById(R.id.lvExp);
        // Each group row is a single TextView, so the closed list yields one entry per provider,
        // each followed by a separator.
        assertEquals("Airtel|BSNL|Docomo|Jio|Vodafone|DTH|Acme Wallet - Customer care|", texts(list));

        // Tapping a provider opens its rows under it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Position 1 is BSNL; its label and value rows appear between it and Docomo, which gives
        // the expected prefix.
        String rows = texts(list);
        // The row string is the failure message, so a mismatch prints what was shown.
        assertTrue(rows, rows.startsWith("Airtel|BSNL|From BSNL|1503|From other|1800-180-1503|Docomo|"));
    }

    @Test
    public void upArrowGoesBack() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // clickMenuItem returns whether the activity handled home, and handling it must also
        // finish the screen.
        assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpdeskPostsTheToken() {
        // Stores the token that the activity reads when it builds its form.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        HelpdeskActivity desk = Robolectric.buildActivity(HelpdeskActivity.class).setup().get();
        // The page is loaded as data, not from a URL, so the form HTML is read back from the
        // WebView's last loaded data.
        String form = shadowOf((WebView) desk.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(form, form.contains("<form action='https://www.acme-wallet.example/app-v2_54123655/Services/helpdesk.php' method='post'"));
        // The token rides as a form field, and onload submits the form at once, so the page posts
        // without a tap.
        assertTrue(form, form.contains("name='api_token' value='tok'") && form.contains("onload='document.frm1.submit()'"));
    }

    @Test
    public void plainScreensShowTheirLayouts() {
        assertShows(Robolectric.buildActivity(SplashActivity1.class).setup().get(), "Welcome");
        assertShows(Robolectric.buildActivity(SecureLoginActivity.class).setup().get(), "Secure Login");
    }

    private static void assertShows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches views whose text contains the word, ignoring case, so exactly
        // one match means the word appears once.
        assertEquals(1, found.size());
        // isShown also requires every parent to be visible.
        assertTrue(found.get(0).isShown());
    }

    /** The texts of the list's rows on screen, top to bottom. */
    private static String texts(ExpandableListView list) {
        // Runs pending main-thread work first, so the rows reflect the latest click.
        shadowOf(getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Group rows are bare TextViews; child rows hold a label and a value, each added as
            // its own entry.
            if (row instanceof TextView) {
                s.append(((TextView) row).getText()).append('|');
            } else {
                s.append(((TextView) row.findViewById(R.id.tvHelpLabel)).getText()).append('|')
                        .append(((TextView) row.findViewById(R.id.tvHelpValue)).getText()).append('|');
            }
        }
        return s.toString();
    }
}
