/*
 * Opens ProfitActivity from the home screen's profit entry with queued replies and checks the
 * report request's dates, the rows shown and the data kept in ProfitReportSingleton. It reuses
 * openHome, page and pickDate from TransactionReportTest. Each date pick sends a new report
 * request. The second test walks through three picks whose replies give no rows, a server message,
 * and a failure with an empty message, which logs the user out.
 */
package branomex.pay2wallet.home.profit;

import static branomex.pay2wallet.home.transaction.TransactionReportTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.home.transaction.TransactionReportTest;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.ProfitReportSingleton;

@RunWith(RobolectricTestRunner.class)
public class ProfitReportTest {

    /**
     * One positive and one negative profit. The sign decides between the Commission and Surcharge
     * labels in the rows.
     */
    static final String ROWS = "{\"success\":true,\"message\":\"\",\"records\":["
            + "{\"service\":\"Airtel\",\"amount\":\"1500\",\"profit\":12.5},"
            + "{\"service\":\"DMT\",\"amount\":\"5000\",\"profit\":-10}]}";
    /**
     * Both dates default to today, in the same yyyy-MM-dd form the request uses.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Rule public MockBackend backend = new MockBackend();

    ProfitActivity profit;

    @After
    public void forgetReport() {
        // The singleton is static and outlives the activity, so it is reset after every test to
        // keep rows from leaking into the next one.
        ProfitReportSingleton.instance = null;
    }

    /** Opens the report from the home entry; its first request gets these replies in turn. */
    void openFromHome(String... replies) throws Exception {
        // The home screen is answered with an empty page 1. The following request() consumes its
        // list request, so the next recorded request is the report's.
        NewHomeActivity home = TransactionReportTest.openHome(backend, TransactionReportTest.page(1));
        backend.request();
        // The report is requested as soon as the activity is set up, so every reply is queued
        // before the tap.
        for (String r : replies) backend.reply(r);
        home.findViewById(R.id.btProfit).performClick();
        profit = Robolectric.buildActivity(ProfitActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // The progress bar hides once the first report reply has been handled.
        MockBackend.waitUntil(() -> profit.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    String text(int id) {
        return ((TextView) profit.findViewById(id)).getText().toString();
    }

    @Test
    public void seeProfitReport() throws Exception {
        openFromHome(ROWS);
        assertEquals("/profitReport.php api_token=tok&fromDate=" + TODAY + "&toDate=" + TODAY,
                backend.request());
        assertEquals(TODAY, text(R.id.tvFromDate));
        // The parsed rows are kept in the singleton, two for ROWS.
        assertEquals(2, ProfitReportSingleton.getInstance().getProfitRepData().size());
        RecyclerView list = profit.findViewById(R.id.recyclerView);
        // The RecyclerView lays out its rows after the data arrives, so the test polls for both.
        MockBackend.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Airtel ₹1500 Commission: 12.5", row(list.getChildAt(0)));
        // The integer profit -10 is shown as -10.0, and the negative value takes the Surcharge
        // label.
        assertEquals("DMT ₹5000 Surcharge: -10.0", row(list.getChildAt(1)));
    }

    String row(View v) {
        return ((TextView) v.findViewById(R.id.tvService)).getText() + " "
                + ((TextView) v.findViewById(R.id.tvAmount)).getText() + " "
                + ((TextView) v.findViewById(R.id.tvProfit)).getText();
    }

    @Test
    public void nothingFoundClearsRowsAndEmptyMessageLogsOut() throws Exception {
        openFromHome(ROWS, "{\"success\":true,\"message\":\"No profit found\",\"records\":[]}",
                "{\"success\":false,\"message\":\"Range too long\"}", "{\"success\":false,\"message\":\"\"}");
        // Consumes the first report request, which ROWS answers.
        backend.request();
        // Each picked date reloads the report.
        profit.findViewById(R.id.tvFromDate).performClick();
        // The month is zero-based, so (2024, 0, 1) becomes fromDate=2024-01-01 while toDate stays
        // today.
        pickDate(2024, 0, 1);
        assertEquals("/profitReport.php api_token=tok&fromDate=2024-01-01&toDate=" + TODAY,
                backend.request());
        MockBackend.waitUntil(() -> text(R.id.tvEmpty).equals("No profit found"));
        assertEquals(View.VISIBLE, profit.findViewById(R.id.tvEmpty).getVisibility());
        // A success with no records clears the stored rows to null and shows the server message.
        assertNull(ProfitReportSingleton.getInstance().getProfitRepData());

        profit.findViewById(R.id.tvToDate).performClick();
        pickDate(2024, 0, 31);
        // A failure that has a message shows that message in the same empty view.
        MockBackend.waitUntil(() -> text(R.id.tvEmpty).equals("Range too long"));

        profit.findViewById(R.id.tvToDate).performClick();
        // A failure with an empty message must log out. The login screen starts, the token is
        // cleared and this screen finishes.
        pickDate(2024, 1, 1);
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity can still read it.
        MockBackend.waitUntil(() -> shadowOf(profit).peekNextStartedActivity() != null);
        Intent login = shadowOf(profit).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(SpHelper.getToken(profit));
        assertTrue(profit.isFinishing());
    }
}
