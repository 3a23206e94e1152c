/*
 * Opens TransactionDetailActivity from the first row of the home transaction list, then checks its
 * fields and the printed and shared PDF receipt. openFromRow runs before each test. It queues the
 * home page and the detail reply, waits until the amount is shown, then grants storage permission
 * and mounts external storage so the receipt can be written. The NativePdf shadow replaces the
 * native PdfDocument calls. The print test swaps the print manager's service for a proxy by
 * reflection to record print jobs.
 */
package branomex.pay2wallet.home.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.print.IPrintManager;
import android.print.PrintManager;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.AppUpdateServiceTest;
import branomex.pay2wallet.home.activity.NewHomeActivity;
import branomex.pay2wallet.home.transaction.single_transaction.TransactionDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TransactionDetailTest.NativePdf.class)
public class TransactionDetailTest {

    /**
     * Robolectric has no native PdfDocument (a new one counts as closed, and the app's receipt
     * fails): this one takes the pages and writes only a header, enough to see the receipt's file.
     */
    @Implements(PdfDocument.class)
    public static class NativePdf {
        @Implementation
        protected long nativeCreateDocument() {
            // A nonzero handle makes the document count as open.
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) {
            // A nonzero page handle lets the page be started and drawn on.
            return 1;
        }

        @Implementation
        protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
            // Only a header is written, which is enough for the receipt file's length to be above
            // zero.
            out.write("%PDF-".getBytes());
        }
    }

    @Rule public MockBackend backend = new MockBackend();

    TransactionDetailActivity detail;

    /** Opens home, taps the row of OD1 and opens the detail screen it starts. */
    @Before
    public void openFromRow() throws Exception {
        // Page 1 holds a single row for OD1, and the second reply answers the detail screen's
        // status request.
        NewHomeActivity home = TransactionReportTest.openHome(backend,
                TransactionReportTest.page(1, "OD1 SUCCESS 1"),
                "{\"success\":true,\"amount\":\"100\",\"ref_id\":\"REF9\",\"order_id\":\"OD1\","
                        + "\"date\":\"2024-01-05 10:30:00\",\"number\":\"98765\",\"txn_opr\":\"Airtel\","
                        + "\"txn_type\":\"Prepaid\",\"status\":\"SUCCESS\"}");
        // Consumes the home list request, so the next recorded request is the detail screen's.
        backend.request();
        TransactionReportTest.row(home, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The tapped row passes its order id as "key".
        assertEquals("OD1", next.getStringExtra("key"));
        detail = Robolectric.buildActivity(TransactionDetailActivity.class, next).setup().get();
        // The amount is filled only after the status reply is handled.
        MockBackend.waitUntil(() -> text(R.id.amount).length() > 0);
        assertEquals("/TxnStatus.php api_token=tok&order_id=OD1", backend.request());
        // These are set after setup, so they matter only to the menu actions that write the
        // receipt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void seeOneTransaction() {
        // The amount is shown with a rupee sign in front.
        assertEquals("₹100", text(R.id.amount));
        assertEquals("Transaction successful", text(R.id.status_text));
        // A SUCCESS status is drawn in the success color.
        assertEquals(detail.getResources().getColor(R.color.success),
                ((TextView) detail.findViewById(R.id.status_text)).getCurrentTextColor());
        assertEquals("REF9\nOrder ID: OD1", text(R.id.tid));
        // The server time "10:30:00" is shown without seconds and with AM or PM.
        assertEquals("2024-01-05 10:30 AM", text(R.id.td));
        assertEquals("98765", text(R.id.number));
        // The operator is followed by the transaction type in brackets.
        assertEquals("Airtel (Prepaid)", text(R.id.ttype));
    }

    @Test
    public void printReceipt() throws Exception {
        // Robolectric has no print service: this one records the jobs handed to it, from here.
        List<Object[]> jobs = new ArrayList<>();
        // Setting mContext to the activity and mService to the proxy lets print() run without a
        // print service. The proxy answers every call with null and records only the arguments of
        // print.
        PrintManager printManager = (PrintManager) detail.getSystemService(Context.PRINT_SERVICE);
        set(printManager, "mContext", detail);
        set(printManager, "mService", Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                new Class[] {IPrintManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) jobs.add(args);
                    return null;
                }));
        shadowOf(detail).clickMenuItem(R.id.action_print);
        assertEquals(1, jobs.size());
        // The first argument of the recorded print call is the job name.
        assertEquals("Pay2Wallet Document", jobs.get(0)[0]);
        // The receipt file is named after the order id under Pay2Wallet on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pay2Wallet/OD1.pdf").length() > 0);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so the field must be
        // declared there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void shareReceiptAsPdf() throws Exception {
        // Clears cached roots so the shared content URI is built from this test's storage folder.
        AppUpdateServiceTest.forgetFileProviderRoots();
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Transaction Details", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent, which carries the PDF as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // A file:// URI may not leave the app from Android 7 on: the FileProvider's content URI.
        assertEquals(Uri.parse("content://branomex.pay2wallet.fileprovider/app/OD1.pdf"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pay2Wallet/OD1.pdf").length() > 0);
    }

    @Test
    public void noonIsShownAsPm() {
        // This reply leaves out ref_id, txn_opr and txn_type, and a new activity is built for OD2
        // on top of the one from openFromRow. 12:15:00 must read as 12:15 PM, so the hour 12
        // counts as afternoon.
        backend.reply("{\"success\":true,\"amount\":\"100\",\"order_id\":\"OD2\",\"date\":\"2024-01-05 12:15:00\","
                + "\"number\":\"98765\",\"status\":\"SUCCESS\"}");
        detail = Robolectric.buildActivity(TransactionDetailActivity.class, new Intent().putExtra("key", "OD2"))
                .setup().get();
        MockBackend.waitUntil(() -> text(R.id.td).length() > 0);
        assertEquals("2024-01-05 12:15 PM", text(R.id.td));
    }
}
