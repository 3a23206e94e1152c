/*
 * Drives the utility-bill screen through Robolectric against a MockBackend that is given canned
 * JSON replies and records each request as its path, a space and its form body. The fetch helper
 * grants location, fixes a last known GPS position, logs in with a token, answers the operator
 * list, picks an operator, checks the empty consumer error and then fetches a bill with the given
 * reply. The pay helper builds on fetch by confirming the payment dialog and answering the payment
 * request. The tests check bill details, each payment outcome, failed fetches, the permission
 * prompt and an empty operator list. Every reply is queued before the click or activity start that
 * sends its request.
 */
package branomex.pay2wallet.UtilityBills;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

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
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.home.transaction.single_transaction.TransactionDetailActivity;
import branomex.pay2wallet.recharge.RechargeActivityTest;

@RunWith(RobolectricTestRunner.class)
public class UtilityBillActivityTest {

    @Rule public MockBackend backend = new MockBackend();

    /**
     * A successful bill reply. Its dates, number and name reappear in the detail text, and its
     * amount of 1234.00 flows into the pay helper's confirmation and request.
     */
    private static final String BILL = "{\"success\":true,\"response\":{\"status\":\"SUCCESS\",\"bill_date\":\"2024-01-05\","
            + "\"bill_due_date\":\"2024-01-20\",\"bill_number\":\"B77\",\"customer_name\":\"A KUMAR\",\"bill_amount\":\"1234.00\"}}";

    /** Opens the electricity screen at a known position, picks a biller and fetches with the given reply. */
    private UtilityBillActivity fetch(String reply) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted so the activity can read a position instead of asking for one;
        // screenStaysOpenForThePermissionPrompt covers the denied case.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.61);
        here.setLongitude(77.2);
        // These coordinates come back as lat=28.61&long=77.2 in both bill requests.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The token "tok" is sent as api_token=tok in every request below.
        SpHelper.createLogin(app, "tok");
        // The reply lists Tata Power first, but the spinner lists BSES Rajdhani first, as asserted
        // below. Index 1 therefore picks Tata Power, whose id 57 is sent as ser_code=57.
        backend.reply("{\"success\":true,\"record\":[{\"id\":\"57\",\"opr_name\":\"Tata Power\"},"
                + "{\"id\":\"55\",\"opr_name\":\"BSES Rajdhani\"}]}");
        Intent intent = new Intent(app, UtilityBillActivity.class).putExtra("key", MyConst.TYPE_ELECTRICITY);
        UtilityBillActivity a = Robolectric.buildActivity(UtilityBillActivity.class, intent).setup().get();
        // The operator list is requested during setup, so it can be checked before waiting for the
        // spinner to fill.
        assertEquals("/utility/utilityServiceList.php api_token=tok&service=ELC", backend.request());
        TextView spinner = a.findViewById(R.id.nice_spinner);
        // The spinner is filled only once the reply has been handled, so the test polls for text
        // instead of reading it at once.
        MockBackend.waitUntil(() -> spinner.length() > 0);
        assertEquals(Arrays.asList("BSES Rajdhani", "Tata Power"), RechargeActivityTest.pick(a.findViewById(R.id.nice_spinner), 1));

        TextView consumer = a.findViewById(R.id.etMobile);
        // This tap happens before any bill reply is queued, and it must do no more than set the
        // field error.
        a.findViewById(R.id.btFetchBill).performClick();
        assertEquals("Consumer ID field is required", String.valueOf(consumer.getError()));
        consumer.setText("CA100");
        backend.reply(reply);
        a.findViewById(R.id.btFetchBill).performClick();
        // The request carries the picked operator, the typed consumer number and the fixed
        // position.
        assertEquals("/utility/utility.php api_token=tok&req_type=BILLINFO&ser_code=57&cust_no=CA100&lat=28.61&long=77.2",
                backend.request());
        TextView details = a.findViewById(R.id.tvBillDetails);
        // Both a found bill and a failed fetch write this text, so this wait ends for every reply
        // the tests pass in.
        MockBackend.waitUntil(() -> details.length() > 0);
        return a;
    }

    /**
     * Returns a View visibility constant such as View.VISIBLE or View.GONE.
     */
    private static int shown(UtilityBillActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void fetchedBillShowsItsDetailsAndAmount() throws Exception {
        UtilityBillActivity a = fetch(BILL);
        // Each field of the reply is shown on its own line, in the order date, due date, number,
        // name.
        assertEquals("Bill Date: 2024-01-05\nDue Date: 2024-01-20\nBill Number: B77\nConsumer Name: A KUMAR",
                ((TextView) a.findViewById(R.id.tvBillDetails)).getText().toString());
        // The bill amount is copied into the amount field unchanged, as a string.
        assertEquals("1234.00", ((TextView) a.findViewById(R.id.etAmount)).getText().toString());
        // A payable bill shows both the payment area and its button.
        assertEquals(View.VISIBLE, shown(a, R.id.billPayLyt));
        assertEquals(View.VISIBLE, shown(a, R.id.rechargeButton));
    }

    /** Pays the fetched bill; the server answers with the given status. */
    private UtilityBillActivity pay(String status) throws Exception {
        UtilityBillActivity a = fetch(BILL);
        // The pay button opens a confirmation dialog. Only the start of its message is checked:
        // consumer, amount and operator name, each separated by a blank line.
        a.findViewById(R.id.rechargeButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_msg)).getText().toString()
                .startsWith("Consumer ID: CA100\n\nAmount: 1234.00\n\nTata Power\n\n"));
        // The reply is queued before "yes" is tapped. Its transaction_id UT5001 is what the detail
        // screen later receives as "key".
        backend.reply("{\"success\":true,\"response\":{\"status\":\"" + status + "\",\"transaction_id\":\"UT5001\"}}");
        confirm.findViewById(R.id.btn_yes).performClick();
        // The payment request adds amount and commission=0 to the fields of the fetch request.
        assertEquals("/utility/utility.php api_token=tok&req_type=BILLPAY&ser_code=57&cust_no=CA100&amount=1234.00"
                + "&commission=0&lat=28.61&long=77.2", backend.request());
        // The payment area hides once the reply is handled, which marks the end of the payment.
        MockBackend.waitUntil(() -> shown(a, R.id.billPayLyt) == View.GONE);
        return a;
    }

    @Test
    public void paidBillOpensTheTransactionOrShowsTheFailure() throws Exception {
        // SUCCESS and PENDING both lead to the detail screen and close this one. Each pass builds
        // a fresh activity through fetch.
        for (String status : new String[] {"SUCCESS", "PENDING"}) {
            UtilityBillActivity a = pay(status);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(TransactionDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("UT5001", next.getStringExtra("key"));
            assertTrue(a.isFinishing());
        }
        // A FAILED status starts no detail screen. It shows an alert dialog with a fixed message
        // instead.
        pay("FAILED");
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("TRANSACTION FAILED !!! PLEASE TRY AFTER SOMETIME !!!",
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void billThatCannotBePaidHidesThePayButton() throws Exception {
        // A FAILED bill status is shown as the status and the message joined by " - ".
        UtilityBillActivity a = fetch("{\"success\":true,\"response\":{\"status\":\"FAILED\",\"message\":\"No bill due\"}}");
        assertEquals("FAILED - No bill due", ((TextView) a.findViewById(R.id.tvBillDetails)).getText().toString());
        assertEquals(View.GONE, shown(a, R.id.rechargeButton));
        // A fresh activity is built for the second case. A reply with success false shows a fixed
        // message instead of any server text.
        a = fetch("{\"success\":false}");
        assertEquals("Unable to fetch bill. Please try later !!!",
                ((TextView) a.findViewById(R.id.tvBillDetails)).getText().toString());
        assertEquals(View.GONE, shown(a, R.id.rechargeButton));
    }

    private static Intent electricity() {
        return new Intent(RuntimeEnvironment.getApplication(), UtilityBillActivity.class).putExtra("key", MyConst.TYPE_ELECTRICITY);
    }

    @Test
    public void screenStaysOpenForThePermissionPrompt() throws Exception {
        // With both location permissions denied, setup must request them and leave the screen
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        backend.reply("{\"success\":true,\"record\":[{\"id\":\"55\",\"opr_name\":\"BSES Rajdhani\"}]}");
        UtilityBillActivity a = Robolectric.buildActivity(UtilityBillActivity.class, electricity()).setup().get();
        assertEquals(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // The activity must stay open while the permission prompt is pending.
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyOperatorListClosesTheScreen() throws Exception {
        // Location is granted so that the empty list alone decides what happens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        backend.reply("{\"success\":true,\"record\":[]}");
        UtilityBillActivity a = Robolectric.buildActivity(UtilityBillActivity.class, electricity()).setup().get();
        // The screen closes only after the reply is handled, so the test polls for isFinishing and
        // then checks the toast shown alongside it.
        MockBackend.waitUntil(a::isFinishing);
        assertEquals("Unable to fetch Operators list.", ShadowToast.getTextOfLatestToast());
    }
}
