/*
 * Exercises the accessory shop screens: the paged stock list, product details, ordering from the
 * detail and order screens, the my-orders list, and accepting a delivered order. Screens start the
 * way the app starts them. fromHome clicks a home entry and builds the activity from the intent it
 * fired, while open builds a stock screen with id "7" under "key" and waits for its price. stocks
 * and orders write reply JSON, and the text helpers read a TextView's text. Each test is logged in
 * as "tok" beforehand, and that token appears as api_token in every expected request.
 */
package branomex.pay2wallet.products;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;



import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.products.detailView.ProductDetailActivity;
import branomex.pay2wallet.products.myOrders.DeliverActivity;
import branomex.pay2wallet.products.myOrders.MyOrdersActivity;
import branomex.pay2wallet.products.orderView.OrderActivity;

/** The accessory shop's jobs, each from where the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own backend.
     */
    @Rule
    public MockBackend backend = new MockBackend();

    @Before
    public void login() {
        // Runs before each test, so every screen finds a stored login.
        freshStart();
    }

    /**
     * Logs in as "tok".
     */
    static void freshStart() {
        SpHelper.createLogin(getApplication(), "tok");
    }

    @Test
    public void browseAccessoriesAndOpenOne() throws Exception {
        // Two pages of one item each, both reporting last_page 2.
        backend.reply(stocks(1, "Mi")).reply(stocks(2, "Boat"));
        ProductListActivity list = (ProductListActivity) fromHome(R.id.btAccessories);
        RecyclerView rows = list.findViewById(R.id.prdRecycler);
        // Page 1 does not fill the screen, so its end is reached at once and page 2 is asked.
        MockBackend.waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("/accessories/viewStocks.php api_token=tok&category=accessory&page_number=1",
                backend.request());
        assertEquals("/accessories/viewStocks.php api_token=tok&category=accessory&page_number=2",
                backend.request());
        // Idling after both pages lets any further load run, and the next check proves none was
        // sent.
        shadowOf(getMainLooper()).idle();
        assertEquals("page 2 is the last", 2, backend.server.getRequestCount());
        // The row name is brand and model joined by " - ".
        assertEquals("Boat - Model2", text(rows.getChildAt(1), R.id.prdName));
        // The price is "25" followed by the id, so id 2 gives 252, shown with the rupee sign.
        assertEquals("₹252", text(rows.getChildAt(1), R.id.prdPrice));

        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row's stk_id under "key".
        assertEquals("2", detail.getStringExtra("key"));
    }

    @Test
    public void seeProduct() throws Exception {
        ProductDetailActivity product = openProduct(backend);
        // The detail screen asks for one stock by stk_id.
        assertEquals("/accessories/viewStocks.php api_token=tok&stk_id=7", backend.request());
        assertEquals("Mi - Power Bank", text(product, R.id.prdName));
        assertEquals("Black", text(product, R.id.prdColor));
        assertEquals("10000 mAh", text(product, R.id.prdSpec));
        assertEquals("₹250", text(product, R.id.prdPrice));
        // image1 and image2 are pages; the empty image3..image5 are not.
        ViewPager pager = product.findViewById(R.id.prdPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager has built at least one page view.
        assertTrue(pager.getChildCount() > 0);
    }

    @Test
    public void orderItThenMyOrdersOpens() throws Exception {
        ProductDetailActivity product = openProduct(backend);
        // Discards the detail request.
        backend.request();
        ((EditText) product.findViewById(R.id.prdQty)).setText("2");
        product.findViewById(R.id.prdBuyNow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows unit price times quantity: 250 × 2 = 500.
        assertTrue(text(confirm.findViewById(R.id.tv_msg)).startsWith(
                "Product Name: Mi - Power Bank\n\nPrice: ₹500\n\nQuantity: 2"));

        backend.reply("{\"success\":true,\"message\":\"Order placed\",\"order_id\":\"ORD77\"}");
        confirm.findViewById(R.id.btn_yes).performClick();
        // The screen finishes once the order reply is handled.
        MockBackend.waitUntil(product::isFinishing);
        // Ordering from the detail screen sends an empty address.
        assertEquals("/accessories/placeOrder.php api_token=tok&stk_id=7&qty=2&address=",
                backend.request());
        // The toast joins the reply's message and order_id with " - ".
        assertEquals("Order placed - ORD77", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrdersActivity.class.getName(),
                shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderWithADeliveryAddress() throws Exception {
        // At 249.50 a quantity of 2 gives 499.00, which this screen shows with "Rs." and two
        // decimals.
        OrderActivity order = open(backend, OrderActivity.class, "249.50");
        backend.request();
        ((EditText) order.findViewById(R.id.prdQty)).setText("2");
        ((EditText) order.findViewById(R.id.prdAddress)).setText("12 Park Road");
        order.findViewById(R.id.prdProceed).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.findViewById(R.id.tv_msg)).startsWith("Product Name: Mi - Power Bank\n\nPrice: Rs.499.00\n\n"));

        backend.reply("{\"success\":true,\"message\":\"Order placed\",\"order_id\":\"ORD78\"}");
        confirm.findViewById(R.id.btn_yes).performClick();
        MockBackend.waitUntil(order::isFinishing);
        // The address is URL-encoded, with each space sent as %20.
        assertEquals("/accessories/placeOrder.php api_token=tok&stk_id=7&qty=2&address=12%20Park%20Road",
                backend.request());
    }

    @Test
    public void seeMyOrdersAndWaitForOneNotHandedOver() throws Exception {
        backend.reply(orders("ORDER PLACED"));
        MyOrdersActivity myOrders = (MyOrdersActivity) fromHome(R.id.btMyOrders);
        View row = firstOrder(myOrders);
        // The list request carries only the token, with no order_id.
        assertEquals("/accessories/myOrders.php api_token=tok", backend.request());
        assertEquals("Mi - Power Bank", text(row, R.id.prdName));
        assertEquals("Quantity: 2", text(row, R.id.prdQty));
        // The order's amount is shown with "Rs." and the quantity with a label.
        assertEquals("Rs.500", text(row, R.id.prdPrice));
        TextView status = row.findViewById(R.id.prdStatus);
        assertEquals("ORDER PLACED", text(status));
        // An ORDER PLACED status is coloured with R.color.pending.
        assertEquals(ContextCompat.getColor(myOrders, R.color.pending), status.getCurrentTextColor());

        // Tapping an order that has not been handed over only shows the message dialog, and no
        // screen starts.
        row.findViewById(R.id.prdCard).performClick();
        AlertDialog wait = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(myOrders.getString(R.string.distributor_dealer_received),
                text(wait.findViewById(android.R.id.message)));
        assertNull(shadowOf(myOrders).getNextStartedActivity());
    }

    @Test
    public void acceptDeliveredOrder() throws Exception {
        backend.reply(orders("DEALER RECEIVED"));
        // Built directly rather than through home, so no home request is made first.
        MyOrdersActivity myOrders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        firstOrder(myOrders).findViewById(R.id.prdCard).performClick();
        // Discards the list request.
        backend.request();
        // This intent carries whatever the list put in it, which the deliver screen later sends as
        // order_id ORD1.
        Intent toDeliver = shadowOf(myOrders).getNextStartedActivity();

        // Here records holds a single object, not an array.
        backend.reply("{\"success\":true,\"records\":{\"prd_detail\":\"Mi - Power Bank\",\"image\":\"a.jpg\","
                + "\"quantity\":\"2\",\"amount\":\"500\",\"ordered_on\":\"2024-05-01\",\"last_updated_on\":"
                + "\"2024-05-03\",\"address\":\"12 Park Road\",\"status\":\"DEALER RECEIVED\"}}");
        DeliverActivity deliver = Robolectric.buildActivity(DeliverActivity.class, toDeliver).setup().get();
        View details = deliver.findViewById(R.id.prdDeliverDetail);
        // The details view turns visible once the reply has been bound.
        MockBackend.waitUntil(() -> details.getVisibility() == View.VISIBLE);
        // The same endpoint as the list, narrowed by order_id.
        assertEquals("/accessories/myOrders.php api_token=tok&order_id=ORD1", backend.request());
        assertEquals("Mi - Power Bank", text(deliver, R.id.prdName));
        assertEquals("12 Park Road", text(deliver, R.id.prdAddress));
        assertEquals("DEALER RECEIVED", text(deliver, R.id.prdStatus));

        // The first reply answers the accept and the second answers the list reload that follows.
        backend.reply("{\"success\":true,\"message\":\"Order received\"}")
                .reply(orders("ORDER RECEIVED BY RETAILER"));
        deliver.findViewById(R.id.prdDeliverBtn).performClick();
        MockBackend.waitUntil(deliver::isFinishing);
        assertEquals("/accessories/acceptOrder.php api_token=tok&order_id=ORD1", backend.request());
        ShadowActivity done = shadowOf(deliver);
        // Robolectric does not pass a finished activity's result back by itself, so receiveResult
        // hands the deliver screen's result code and intent to the list.
        shadowOf(myOrders).receiveResult(toDeliver, done.getResultCode(), done.getResultIntent());
        assertEquals("Order received", ShadowToast.getTextOfLatestToast());
        // The reloaded list shows the order's new status.
        MockBackend.waitUntil(() -> text(firstOrder(myOrders), R.id.prdStatus)
                .equals("ORDER RECEIVED BY RETAILER"));
        assertEquals("/accessories/myOrders.php api_token=tok", backend.request());
    }

    /** Clicks a home entry and starts the screen it asks for. */
    static Activity fromHome(int entry) throws Exception {
        // Only created, so the home's transaction list sends nothing.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).create().get();
        // The click only records the started intent; receiving it is left to the code below.
        home.findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The unchecked cast assumes the target is an Activity. Class.forName throws
        // ClassNotFoundException if the name does not resolve.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen =
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // Full setup with the same intent, so its extras reach the screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens stock 7 as a list row does and waits for its details. */
    static ProductDetailActivity openProduct(MockBackend backend) {
        // The detail screen is opened at a price of 250.
        return open(backend, ProductDetailActivity.class, "250");
    }

    /** Opens the screen for stock 7 at this price and waits for its details. */
    static <T extends Activity> T open(MockBackend backend, Class<T> screen, String price) {
        // image3 to image5 are empty strings, and image1 and image2 hold file names.
        backend.reply("{\"success\":true,\"record\":{\"brand\":\"Mi\",\"model\":\"Power Bank\",\"color\":"
                + "\"Black\",\"specification\":\"10000 mAh\",\"ret_price\":\"" + price + "\",\"in_stock\":1,\"image1\":"
                + "\"a.jpg\",\"image2\":\"b.jpg\",\"image3\":\"\",\"image4\":\"\",\"image5\":\"\"}}");
        Intent intent = new Intent(getApplication(), screen).putExtra("key", "7");
        T product = Robolectric.buildActivity(screen, intent).setup().get();
        // A non-empty price marks that the reply has been bound.
        MockBackend.waitUntil(() -> !text(product, R.id.prdPrice).isEmpty());
        return product;
    }

    /** One stock page of a single item, of two pages. */
    static String stocks(int id, String brand) {
        // last_page is always 2. The id is used for stk_id, the model suffix and the last price
        // digit, so id 1 gives Model1 at 251.
        return "{\"success\":true,\"last_page\":2,\"records\":[{\"stk_id\":\"" + id + "\",\"brand\":\""
                + brand + "\",\"model\":\"Model" + id + "\",\"ret_price\":\"25" + id + "\"}]}";
    }

    /** My orders with the given statuses, ids ORD1, ORD2, ... */
    static String orders(String... statuses) {
        StringBuilder json = new StringBuilder("{\"success\":true,\"records\":[");
        for (int i = 0; i < statuses.length; i++) {
            // Ids count from 1 in the order the statuses are given, and a comma goes in only
            // before the second and later records.
            json.append(i > 0 ? "," : "").append("{\"order_id\":\"ORD").append(i + 1)
                    .append("\",\"prd_detail\":\"Mi - Power Bank\",\"image\":\"a.jpg\",\"quantity\":\"2\","
                            + "\"amount\":\"500\",\"ordered_on\":\"2024-05-01\",\"last_updated_on\":"
                            + "\"2024-05-02\",\"status\":\"").append(statuses[i]).append("\"}");
        }
        // With no statuses, records is an empty array.
        return json.append("]}").toString();
    }

    /** Waits for the orders list to show its rows and returns the first. */
    static View firstOrder(MyOrdersActivity myOrders) {
        RecyclerView rows = myOrders.findViewById(R.id.ordRecycler);
        // getChildCount counts only the rows laid out on screen, so this waits for at least one of
        // them.
        MockBackend.waitUntil(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
