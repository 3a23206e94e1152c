/*
 * Drives the beneficiary list screen under Robolectric and checks what it shows, which screen each
 * row action opens and which requests it sends. Each test starts from the intent that a FOUND
 * lookup produces through SendMoneyActivityTest.openList. row builds the activity and lays out its
 * RecyclerView so that row views exist, and transferDialog builds on row to open the transfer
 * dialog of the first row. The lookup fills the shared BeneficiarySingleton list, and clearList
 * empties it after each test. Server replies go through answer, whose tap must send the request
 * before the json is queued.
 */
package branomex.pay2wallet.send_money;

import static branomex.pay2wallet.send_money.SendMoneyActivityTest.FOUND;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.answer;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.dialogText;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.openList;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.tap;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.typeOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.models.BeneficiarySingleton;

@RunWith(RobolectricTestRunner.class)
public class BenificiaryListActivityTest {
    /**
     * The rule records every request the screens send. Each backend.request() call returns the
     * next recorded one as path, a space, then the form body, so earlier requests must be read
     * before a later one can be checked.
     */
    @Rule public MockBackend backend = new MockBackend();

    @After
    public void clearList() {
        // Empties the shared list after each test; otherwise the next test could start with
        // beneficiaries left over from this one.
        BeneficiarySingleton.getInstance().setBeneficiaries(null);
    }

    /**
     * Set by row, so a test can still read the activity's other views and started intents after
     * row has returned one row view.
     */
    private BenificiaryListActivity list;

    /** Opens the list after a FOUND lookup; returns the view id of the row at position. */
    private View row(int position, int id) throws Exception {
        // openList runs the lookup and already reads the lookup request, so the first
        // backend.request() in a test is that test's own request.
        list = Robolectric.buildActivity(BenificiaryListActivity.class, openList(backend, FOUND)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition only finds holders that a layout pass has bound, so the
        // list is measured and laid out in a 1000 by 1000 box first.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Position 0 is B1, whose status is 1, and position 1 is B2, whose status is 0, in FOUND's
        // order.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLimitsRowsOrTheEmptyText() throws Exception {
        View name = row(0, R.id.name);
        // The total is derived: consumed_limit 2500 plus limit 7500 gives 10000, and the remaining
        // limit is the limit field itself.
        assertEquals("Total Limit: 10000", text(list.getWindow().getDecorView(), R.id.totallimit));
        assertEquals("Consumed Limit: 2500", text(list.getWindow().getDecorView(), R.id.consumedlimit));
        assertEquals("Remaining Limit: 7500", text(list.getWindow().getDecorView(), R.id.remaininglimit));
        // The row root is taken as the name view's grandparent, and the bank and account texts are
        // looked up from there.
        View item = (View) name.getParent().getParent();
        assertEquals("Asha", ((TextView) name).getText().toString());
        assertEquals("BANK NAME : SBI", text(item, R.id.bname));
        assertEquals("A/C: 1111", text(item, R.id.acNumber));
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());

        // The greedy pattern matches from the first '[' to the last ']', so the whole beneficiary
        // array becomes [], which gives a found sender with no beneficiaries.
        BenificiaryListActivity empty = Robolectric.buildActivity(BenificiaryListActivity.class,
                openList(backend, FOUND.replaceAll("\\[.*]", "[]"))).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());
        // With an empty list the screen sets no adapter and shows the no_data view instead.
        assertNull(((RecyclerView) empty.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void unverifiedRowOpensBeneficiaryOtp() throws Exception {
        // B2 is unverified, so its send button opens beneficiary OTP verification instead of a
        // transfer dialog.
        tap(row(1, R.id.sendImg));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VerifyBeneficiatyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("PHONE"));
        assertEquals("B2", next.getStringExtra("bid"));
        assertEquals("S1", next.getStringExtra("SENDER_ID"));
    }

    @Test
    public void deleteIsConfirmedThenVerifiedByOtp() throws Exception {
        // Deleting B1 first asks for confirmation, and only the positive button sends the delete
        // request.
        tap(row(0, R.id.deleteImg));
        assertEquals("Are you sure, you want to delete this beneficiary?", dialogText(android.R.id.message));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        answer(backend, "{\"success\":true}", confirm.getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals("/dmt/deleteBeneficiary.php api_token=tok&sender_id=S1&beneficiaryid=B1", backend.request());
        // After the delete reply B1 is gone from the shared list, so B2 moves to index 0.
        assertEquals("B2", BeneficiarySingleton.getInstance().getBeneficiaries().get(0).getBeneficiaryId());
        // The list closes and hands bid B1 to the next screen, which confirms the delete by OTP.
        assertTrue(list.isFinishing());
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("B1", next.getStringExtra("bid"));

        VerifyBeneficiatyDeleteActivity v = Robolectric.buildActivity(VerifyBeneficiatyDeleteActivity.class, next).setup().get();
        // typeOtp fills the four boxes, and the confirm request is sent with no further tap.
        answer(backend, "{\"success\":true}", () -> typeOtp(v, "1234"));
        assertEquals("/dmtV2/delete_beneficiary_confirm.php api_token=tok&sender_id=S1&otp=1234&beneficiaryid=B1",
                backend.request());
        assertEquals("Beneficiary deleted succesfully.", dialogText(android.R.id.message));
    }

    /** Taps send on the verified row and fills the transfer dialog; returns that dialog. */
    private Dialog transferDialog(String amount) throws Exception {
        // Row 0 is verified, so its send button opens the amount dialog directly.
        tap(row(0, R.id.sendImg));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etamount)).setText(amount);
        return d;
    }

    @Test
    public void transferIsConfirmedAndShowsTheServerMessage() throws Exception {
        tap(transferDialog("500").findViewById(R.id.tvTransfer));
        assertEquals("Money Transfer Confirmation", dialogText(R.id.tv_title));
        // Only the start of the message is checked; the confirmation text carries on after the
        // amount.
        assertTrue(dialogText(R.id.tv_msg).startsWith("Account number: 1111\n\nBank: SBI\n\nName: Asha\n\nAmount: 500\n\n"));
        answer(backend, "{\"response\":{\"message\":\"Transfer of 500 successful\"}}",
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)::performClick);
        // With no spinner choice the channel is 2, and an empty commission field is sent as 0.
        assertEquals("/dmt/transfer.php api_key=tok&sender_id=S1&beneficiaryid=B1&number=9876543210&account=1111"
                + "&amount=500&channel=2&commission=0", backend.request());
        assertEquals("Transfer of 500 successful", dialogText(android.R.id.message));
    }

    @Test
    public void transferAmountRulesAndNeftChannel() throws Exception {
        Dialog d = transferDialog("");
        EditText amount = d.findViewById(R.id.etamount);
        // Each rejected amount sets an error on the field and opens no confirmation dialog.
        tap(d.findViewById(R.id.tvTransfer));
        assertEquals("Please enter a valid amount", amount.getError());
        amount.setText("9");
        tap(d.findViewById(R.id.tvTransfer));
        // 9 is a whole number but below the minimum of 10, so it gets a different error than an
        // unparseable amount.
        assertEquals("Minimum amount should be 10 rupee", amount.getError());
        // Decimals and amounts too large for an int are refused, not a crash.
        for (String bad : new String[] {"10.5", "10000000000"}) {
            amount.setText(bad);
            tap(d.findViewById(R.id.tvTransfer));
            assertEquals("Please enter a valid amount", amount.getError());
        }
        // The transfer dialog is still the latest one, which shows that none of the four bad
        // amounts opened a confirmation.
        assertSame(d, ShadowDialog.getLatestDialog());

        // 10 is the smallest amount that passes, here together with a commission of 5.
        amount.setText("10");
        ((EditText) d.findViewById(R.id.etCommission)).setText("5");
        tap(d.findViewById(R.id.nice_spinner));
        // Item 1 of the spinner is NEFT, which is sent as channel 3 instead of the default 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("NEFT", ((NiceSpinner) d.findViewById(R.id.nice_spinner)).getText().toString());
        tap(d.findViewById(R.id.tvTransfer));
        answer(backend, "{\"response\":{\"message\":\"ok\"}}",
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)::performClick);
        assertTrue(backend.request().endsWith("&amount=10&channel=3&commission=5"));
    }
}
