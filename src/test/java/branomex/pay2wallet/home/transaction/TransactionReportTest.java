/*
 * Drives the home screen's transaction report in a Robolectric-built NewHomeActivity whose network
 * calls are answered by replies queued on MockBackend. The tests check the rows the RecyclerView
 * adapter binds, the requests sent, paging, the date and status filter, a failure that arrives
 * after the screen is gone, and the empty and error replies. page writes reply JSON and openHome
 * stores a login, queues the replies, sets up the activity and waits for the first load. row binds
 * a fresh view holder, so any position can be read whether or not it is on screen. Each test
 * queues its replies before the action that sends the request, and the expected request reads as
 * the path, a space, then the form body.
 */
package branomex.pay2wallet.home.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.angmarch.views.NiceSpinner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class TransactionReportTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own
     * MockBackend, and queued replies and recorded requests never carry over to the next test.
     */
    @Rule public MockBackend backend = new MockBackend();

    /**
     * Only the instance openHome sets these two fields. The static helpers take the activity and
     * backend as arguments instead.
     */
    NewHomeActivity home;
    RecyclerView list;

    /** A transactionsQList.php reply: last page, then rows "orderId status profit". */
    public static String page(int lastPage, String... rows) {
        // Each row string is split on single spaces into order id, status and profit. For example,
        // "OD3 FAILED -2.5" gives order_id "OD3", status "FAILED" and profit -2.5, which is
        // written unquoted as a JSON number. The other fields are fixed for every row, and a row
        // with fewer than three words throws ArrayIndexOutOfBoundsException.
        StringBuilder s = new StringBuilder();
        for (String r : rows) {
            String[] f = r.split(" ");
            // A comma goes in only when the builder already holds a record, so the first record
            // has none before it.
            s.append(s.length() > 0 ? "," : "").append("{\"order_id\":\"").append(f[0])
                    .append("\",\"status\":\"").append(f[1]).append("\",\"profit\":").append(f[2])
                    .append(",\"amount\":\"100\",\"number\":\"98765\",\"service\":\"Airtel\","
                            + "\"type\":\"Prepaid\",\"amt_after_trx\":\"990.00\"}");
        }
        // last_page tells the report when to stop asking for more pages. With no rows the records
        // array is empty.
        return "{\"success\":true,\"message\":\"\",\"last_page\":" + lastPage + ",\"records\":[" + s + "]}";
    }

    /** Logs in and opens home, whose report gets these replies in turn, from page 1 on. */
    public static NewHomeActivity openHome(MockBackend backend, String... replies) {
        // The login must be stored before the activity starts, so that its first request already
        // carries api_token=tok.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // The replies answer requests in order, so the first reply serves page 1 and the next ones
        // serve the pages that scrolling asks for.
        for (String r : replies) backend.reply(r);
        // setup runs create, start and resume, and page 1 is requested as part of that.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // The progress bar going to GONE marks that the first reply has been handled.
        MockBackend.waitUntil(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return home;
    }

    /**
     * This wrapper keeps the screen and its list in fields, which cell and the assertions use.
     */
    NewHomeActivity openHome(String... replies) {
        home = openHome(backend, replies);
        list = home.findViewById(R.id.recyclerView);
        return home;
    }

    /** Row i as the adapter binds it; the home screen shows only a few rows at a time. */
    @SuppressWarnings("unchecked")
    static View row(NewHomeActivity home, int i) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        RecyclerView.Adapter a = list.getAdapter();
        // View type 0 and a holder that is never attached to the list let row i be bound directly,
        // even for a row the screen is not showing.
        RecyclerView.ViewHolder h = a.createViewHolder(list, 0);
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    TextView cell(int i, int id) {
        // Every call binds a new holder, so reading two cells of one row binds that row twice.
        return row(home, i).findViewById(id);
    }

    int colour(int id) {
        // Resolves the colour resource to its int value, which is the form getCurrentTextColor
        // returns.
        return home.getResources().getColor(id);
    }

    @Test
    public void seeMyTransactions() throws Exception {
        // The three rows have one of each status, and their profits are positive, zero and
        // negative.
        openHome(page(1, "OD1 SUCCESS 0.25", "OD2 PENDING 0", "OD3 FAILED -2.5"));
        // Page 1 is asked with the token as the only body field.
        assertEquals("/transactionsQList.php?page_number=1 api_token=tok", backend.request());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("₹100", cell(0, R.id.amount).getText().toString());
        assertEquals("98765 \nOrder ID: OD1", cell(0, R.id.phnNo).getText().toString());
        assertEquals("Airtel(Prepaid)", cell(0, R.id.billName).getText().toString());
        // A positive profit is labelled Commission, and the negative one in row 2 is labelled
        // Surcharge with its minus sign kept.
        assertEquals("Amount after transaction: 990.00\nCommission: 0.25",
                cell(0, R.id.amountAfterTrx).getText().toString());
        assertEquals("Amount after transaction: 990.00\nSurcharge: -2.5",
                cell(2, R.id.amountAfterTrx).getText().toString());
        // Each status has its own text and colour.
        String[] texts = {"Transaction successfull", "Transaction in process", "Transaction failed"};
        int[] colours = {R.color.success, R.color.pending, R.color.failed};
        // Row i matches texts[i] and colours[i], in the order SUCCESS, PENDING, FAILED.
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], cell(i, R.id.status).getText().toString());
            assertEquals(colour(colours[i]), cell(i, R.id.status).getCurrentTextColor());
        }

        // Pull to refresh (the listener the swipe gesture calls) asks page 1 again, replacing rows.
        backend.reply(page(1, "OD9 SUCCESS 1"));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefereshLayout);
        // The refresh listener is reachable only through SwipeRefreshLayout's private field
        // mListener, so reflection reads it. If that field were renamed, getDeclaredField would
        // throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals("/transactionsQList.php?page_number=1 api_token=tok", backend.request());
        // The reload finishes off the test thread, so this polls until the three old rows are
        // replaced by the single new one.
        MockBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1
                && cell(0, R.id.phnNo).getText().toString().endsWith("OD9"));
    }

    @Test
    public void filterByDateRangeAndStatus() throws Exception {
        // Page 2 is loaded first: the filter starts again from page 1.
        openHome(page(2, "OD1 SUCCESS 0.25"), page(2, "OD2 SUCCESS 1"));
        // Scrolling far past the end reaches the bottom of the list, which triggers the page 2
        // load. The scroll repeats on every poll until the second row has arrived.
        MockBackend.waitUntil(() -> {
            list.scrollBy(0, 10_000);
            return list.getAdapter().getItemCount() == 2;
        });
        // Discards the page 1 request, so that the next request read is the one for page 2.
        backend.request();
        assertTrue(backend.request().startsWith("/transactionsQList.php?page_number=2 "));
        // Opens the filter dialog on the home screen.
        home.findViewById(R.id.llFilterOption).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.llFromDate).performClick();
        // DatePicker months are zero based, so months 0 and 1 appear as 01 and 02 in the request
        // below.
        pickDate(2024, 0, 5);
        filter.findViewById(R.id.llToDate).performClick();
        pickDate(2024, 1, 29);
        NiceSpinner status = filter.findViewById(R.id.nice_spinner_status);
        status.performClick();
        // Robolectric shows the spinner's choices as an AlertDialog. Item 4 is expected to send
        // status=Success.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);

        backend.reply(page(1, "OD7 SUCCESS 1"));
        // Applying the filter asks for page 1 again, with fromDate, toDate and status appended
        // after the token.
        filter.findViewById(R.id.btn_yes).performClick();
        assertEquals("/transactionsQList.php?page_number=1 api_token=tok&fromDate=2024-01-05"
                + "&toDate=2024-02-29&status=Success", backend.request());
        // The home screen shows the chosen start date in the same year-month-day form that the
        // request uses.
        assertEquals("2024-01-05", ((TextView) home.findViewById(R.id.tvFromDate)).getText().toString());
        MockBackend.waitUntil(() -> list.getAdapter().getItemCount() == 1
                && cell(0, R.id.phnNo).getText().toString().endsWith("OD7"));
    }

    /** Sets the date picker just opened and confirms it. */
    public static void pickDate(int year, int month, int day) {
        // The cast throws ClassCastException unless the latest dialog is a date picker, so this
        // must be called right after the click that opens one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the OK button posted to the main looper before the caller goes on.
        shadowOf(picker.getContext().getMainLooper()).idle();
    }

    @Test
    public void nextPagesUntilTheLastOne() throws Exception {
        // There are three pages of one row each, and every page reports last_page 3.
        openHome(page(3, "OD1 SUCCESS 1"), page(3, "OD2 SUCCESS 1"), page(3, "OD3 SUCCESS 1"));
        for (int n = 2; n <= 3; n++) {
            // The loop counter is copied into an effectively final local so that the lambda can
            // use it. Page n loaded means there are n rows.
            int rows = n;
            MockBackend.waitUntil(() -> {
                list.scrollBy(0, 10_000);
                return list.getAdapter().getItemCount() == rows;
            });
        }
        for (int p = 1; p <= 3; p++) {
            // The requests reach the server in page order: 1, 2, 3.
            assertTrue(backend.request().startsWith("/transactionsQList.php?page_number=" + p + " "));
        }
        // At the last page a scroll asks nothing more (a request would show the progress).
        list.scrollBy(0, 10_000);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        // Exactly three requests were made, so the scroll at the last page sent nothing.
        assertEquals(3, backend.server.getRequestCount());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void failureAfterLeavingTheReportReachesNoScreen() throws Exception {
        // The stored login makes the report send its request as soon as the screen is set up.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        CountDownLatch left = new CountDownLatch(1);
        // Every request is held until the latch is released, or for at most 10 seconds, and is
        // then answered with a 500. This way the failure lands only after the screen has been
        // destroyed.
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                left.await(10, TimeUnit.SECONDS);
                return new MockResponse().setResponseCode(500);
            }
        });
        // A crash in an Rx callback on the main thread ends up here.
        List<Throwable> crashes = new ArrayList<>();
        // RxJavaPlugins routes errors that Rx cannot deliver to this handler, so they are
        // collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ActivityController<NewHomeActivity> screen = Robolectric.buildActivity(NewHomeActivity.class).setup();
            // Takes the report's request, so the server has received it before the screen closes.
            backend.request();
            // Tears the activity down completely while its request is still open.
            screen.pause().stop().destroy();
            left.countDown();
            // The sleep gives the 500 time to arrive, and idling the main looper then runs any
            // callback it posted.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // The assertion message lists any caught throwables.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // The handler is reset in finally, so that a failed assertion does not leave it in
            // place for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void emptyReportShowsMessageButEmptyMessageLogsOut() {
        // A successful reply with no records shows the server's message in place of the list.
        TextView empty = openHome("{\"success\":true,\"message\":\"No transactions found\","
                + "\"records\":[]}").findViewById(R.id.no_txn_available);
        assertEquals("No transactions found", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A failed reply that carries a message shows that message in the same view.
        empty = openHome("{\"success\":false,\"message\":\"Try later\"}").findViewById(R.id.no_txn_available);
        assertEquals("Try later", empty.getText().toString());

        // A failed reply with an empty message logs out instead. It starts LoginActivity with
        // NEW_TASK and CLEAR_TASK, removes the token and the login flag, and finishes home.
        // openHome stores this screen in home, which the checks below read.
        openHome("{\"success\":false,\"message\":\"\"}");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertNull(SpHelper.getToken(home));
        assertFalse(SpHelper.isLogin(home));
        assertTrue(home.isFinishing());
    }
}
