/*
 * Robolectric tests of the shop screens' rules, run against a MockBackend whose queued replies
 * answer each request and whose recorded requests are counted. The setup shared with
 * ProductJobsTest runs before every test, and helpers from that class open a product screen, build
 * order lists and read view text. A failed list load is followed down three branches: a refusal
 * with a message, a refusal without one, and a server that is gone. Other tests check that the buy
 * and proceed buttons send nothing when the quantity is empty or the product failed to load, that
 * totals keep paise and survive quantities beyond int, and how each order status answers a tap.
 */
package branomex.pay2wallet.products;

import static android.os.Looper.getMainLooper;
import static branomex.pay2wallet.products.ProductJobsTest.openProduct;
import static branomex.pay2wallet.products.ProductJobsTest.orders;
import static branomex.pay2wallet.products.ProductJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.products.detailView.ProductDetailActivity;
import branomex.pay2wallet.products.myOrders.DeliverActivity;
import branomex.pay2wallet.products.myOrders.MyOrdersActivity;
import branomex.pay2wallet.products.orderView.OrderActivity;

/** The rules the shop's jobs rest on: the presenter's answers, the quantity, the order statuses. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own backend.
     */
    @Rule
    public MockBackend backend = new MockBackend();

    @Before
    public void login() throws Exception {
        // The first branch of the next test expects a stored login, so this shared setup must run
        // before any screen opens.
        ProductJobsTest.freshStart();
    }

    @Test
    public void presenterFailureTokenAndNetworkBranches() throws Exception {
        // A refusal with a message is shown and closes the list.
        backend.reply("{\"success\":false,\"message\":\"No stock found\"}");
        // The list loads on setup, so this open uses the reply queued just above.
        ProductListActivity list = openList();
        MockBackend.waitUntil(list::isFinishing);
        assertEquals("No stock found", ShadowToast.getTextOfLatestToast());
        // A refusal that carries a message leaves the stored login in place.
        assertTrue(SpHelper.isLogin(getApplication()));

        // Without a message the token has expired: logged out, back to login.
        backend.reply("{\"success\":false}");
        ProductListActivity expired = openList();
        MockBackend.waitUntil(expired::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        // Only the missing message changes the outcome: here the stored login is cleared.
        assertFalse(SpHelper.isLogin(getApplication()));

        // No server at all: the connection-lost dialog, and the screen stays.
        SpHelper.createLogin(getApplication(), "tok");
        // With the server shut down, the next request fails at the connection and gets no reply at
        // all.
        backend.server.shutdown();
        ProductListActivity offline = openList();
        // The loading dialog has no message of its own; the failure dialog has one.
        MockBackend.waitUntil(() -> !failure().isEmpty());
        assertEquals("Server Connection Lost.. ", failure());
        // Unlike both refusals, a lost connection leaves the screen open.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void emptyQuantityIsRefusedWithoutRequest() throws Exception {
        ProductDetailActivity product = openProduct(backend);
        // Takes the product load request the screen sent on opening, so the count checked at the
        // end is that request alone.
        backend.request();
        Dialog before = ShadowDialog.getLatestDialog();
        product.findViewById(R.id.prdBuyNow).performClick();
        // Runs the work the click posted to the main thread before anything is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals("Please fill quantity", ((EditText) product.findViewById(R.id.prdQty)).getError().toString());
        // assertSame proves the tap created no new dialog.
        assertSame("no confirmation", before, ShadowDialog.getLatestDialog());
        // The single request is the product load; the empty quantity added none.
        assertEquals(1, backend.server.getRequestCount());
    }

    @Test
    public void totalOfAPriceWithPaiseOrAQuantityBeyondInt() throws Exception {
        // The product is priced 249.50, so the total must keep its paise.
        ProductDetailActivity product = ProductJobsTest.open(backend, ProductDetailActivity.class, "249.50");
        // 2 × 249.50 = 499.00; 3000000000 is above Integer.MAX_VALUE (2147483647), and 3000000000
        // × 249.50 = 748500000000.00, which a total held in an int could not reach.
        String[][] cases = {{"2", "₹499.00"}, {"3000000000", "₹748500000000.00"}};
        for (String[] c : cases) {
            ((EditText) product.findViewById(R.id.prdQty)).setText(c[0]);
            product.findViewById(R.id.prdBuyNow).performClick();
            shadowOf(getMainLooper()).idle();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Only the start of the message is checked: the name, then the total with the rupee
            // sign and two decimals.
            assertTrue(text(confirm.findViewById(R.id.tv_msg)).startsWith("Product Name: Mi - Power Bank\n\nPrice: " + c[1] + "\n\n"));
            // Dismissing with No leaves the screen ready for the next case.
            confirm.findViewById(R.id.btn_no).performClick();
        }
    }

    @Test
    public void orderTappedAfterTheDetailFailedAsksNothing() throws Exception {
        // Each screen is paired with the button that would place its order.
        Object[][] screens = {{OrderActivity.class, R.id.prdProceed}, {ProductDetailActivity.class, R.id.prdBuyNow}};
        for (Object[] s : screens) {
            // A 500 reply makes the screen's initial load fail.
            backend.server.enqueue(new MockResponse().setResponseCode(500));
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            // The failure dialog's message shows the failed load has been handled before the
            // button is tapped.
            MockBackend.waitUntil(() -> !failure().isEmpty());
            Dialog before = ShadowDialog.getLatestDialog();
            ((EditText) screen.findViewById(R.id.prdQty)).setText("2");
            screen.findViewById((Integer) s[1]).performClick();
            assertSame("no confirmation", before, ShadowDialog.getLatestDialog());
        }
        // Two requests, one load per screen; neither tap sent an order.
        assertEquals(2, backend.server.getRequestCount());
    }

    @Test
    public void orderStatusBranches() throws Exception {
        // Two orders, one per status, built by the ProductJobsTest helper.
        backend.reply(orders("DISTRIBUTER RECEIVED", "ORDER RECEIVED BY RETAILER"));
        MyOrdersActivity myOrders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        RecyclerView list = myOrders.findViewById(R.id.ordRecycler);
        MockBackend.waitUntil(() -> list.getAdapter() != null);
        // Each row bound on its own, whatever the screen height shows.
        RecyclerView.Adapter adapter = list.getAdapter();
        View[] rows = new View[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
            // Both statuses share the success colour, so only the tap tells them apart.
            assertEquals(ContextCompat.getColor(myOrders, R.color.success),
                    ((TextView) rows[i].findViewById(R.id.prdStatus)).getCurrentTextColor());
        }
        // Handed over to the distributor: the order can be accepted.
        rows[0].findViewById(R.id.prdCard).performClick();
        Intent deliver = shadowOf(myOrders).getNextStartedActivity();
        assertEquals(DeliverActivity.class.getName(), deliver.getComponent().getClassName());
        // The order id travels as the "key" extra; the first order from the helper is expected to
        // be ORD1.
        assertEquals("ORD1", deliver.getStringExtra("key"));
        // Already received by the retailer: nothing opens.
        Dialog before = ShadowDialog.getLatestDialog();
        rows[1].findViewById(R.id.prdCard).performClick();
        // getNextStartedActivity gives null when nothing was started.
        assertNull(shadowOf(myOrders).getNextStartedActivity());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Text of the latest dialog's standard message view, or an empty string when that dialog has
     * none, so polling on it waits past the loading dialog.
     */
    private static String failure() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : text(message);
    }

    /**
     * Starts the list with an explicit intent and takes it through setup, which sends its load
     * request.
     */
    private static ProductListActivity openList() {
        return Robolectric.buildActivity(ProductListActivity.class,
                new Intent(getApplication(), ProductListActivity.class)).setup().get();
    }
}
