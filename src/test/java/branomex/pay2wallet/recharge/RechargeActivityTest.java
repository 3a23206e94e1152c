/*
 * Robolectric tests of the recharge screen and the plan finder it opens, run against a MockBackend
 * whose queued replies answer each request and whose recorded requests are compared as path plus
 * form body. open queues one operator list holding every service type, so each test checks that
 * the screen keeps only the operators of the type in its "key" extra. confirm fills the form and
 * returns the dialog the button shows, and yes answers it with a queued order reply and checks
 * that the transaction screen opened. The plan finder tests walk circles, plan tabs and the result
 * handed back, and check logout on a refused plan request and that replies reaching a destroyed
 * screen raise no RxJava errors. PlansSingleton keeps plans between tests, so the plan-picking
 * test clears it at its end and the empty-page test clears it first.
 */
package branomex.pay2wallet.recharge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.find_plan.FindPlanActivity;
import branomex.pay2wallet.find_plan.plan.PlanFragment;
import branomex.pay2wallet.find_plan.plan.PlansSingleton;
import branomex.pay2wallet.find_plan.plan.list.PlanListFragment;
import branomex.pay2wallet.home.transaction.single_transaction.TransactionDetailActivity;
import branomex.pay2wallet.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own backend.
     */
    @Rule public MockBackend backend = new MockBackend();

    // Operators of every type, unsorted: each screen must keep only its own, by name.
    private RechargeActivity open(String type) throws Exception {
        // Stores the token every request sends as api_token.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // Four operators of three types, not in name order: a prepaid screen should offer Airtel
        // then Vodafone, postpaid only Jio Bill, DTH only Tata Sky.
        backend.reply("{\"success\":true,\"data\":["
                + "{\"operator_id\":\"9\",\"operator_name\":\"Tata Sky\",\"service_type\":\"DTH\"},"
                + "{\"operator_id\":\"2\",\"operator_name\":\"Vodafone\",\"service_type\":\"Prepaid\"},"
                + "{\"operator_id\":\"5\",\"operator_name\":\"Jio Bill\",\"service_type\":\"Postpaid\"},"
                + "{\"operator_id\":\"1\",\"operator_name\":\"Airtel\",\"service_type\":\"Prepaid\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("key", type);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // The operator list is the first request; request() gives it as the path followed by the
        // form body.
        assertEquals("/MobileOperatorsList.php api_token=tok", backend.request());
        NiceSpinner spinner = a.findViewById(R.id.nice_spinner);
        // The spinner fills only after the reply is parsed, so the screen is returned once it has
        // entries.
        MockBackend.waitUntil(() -> spinner.length() > 0);
        return a;
    }

    /** Opens a NiceSpinner's list, returns its rows and picks row index. */
    public static List<String> pick(NiceSpinner spinner, int index) {
        // The click opens the spinner's list as an AlertDialog, which then is the latest one.
        spinner.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = list.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        // Names are read before the pick, so the caller sees every row offered, in display order.
        for (int i = 0; i < rows.getCount(); i++) names.add(rows.getItem(i).toString());
        // Picks the row through the dialog, as a user's tap would.
        shadowOf(list).clickOnItem(index);
        return names;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fills the form, taps the button and returns the confirmation dialog. */
    private Dialog confirm(RechargeActivity a, String number, String amount) {
        ((TextView) a.findViewById(R.id.etMobile)).setText(number);
        ((TextView) a.findViewById(R.id.etAmount)).setText(amount);
        // Validation runs on this click; when it passes, the confirmation becomes the latest
        // dialog, otherwise the latest dialog stays whatever it was.
        a.findViewById(R.id.rechargeButton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps Yes with the order reply queued; returns the request and checks the detail screen opened. */
    private String yes(RechargeActivity a, Dialog dialog) throws Exception {
        // Queued before the tap, because Yes sends the order request at once.
        backend.reply("{\"success\":true,\"response\":{\"order_id\":\"RCH7\"}}");
        dialog.findViewById(R.id.btn_yes).performClick();
        // Read before waiting, so the returned request is the order itself.
        String request = backend.request();
        // The detail screen starts only after the reply is handled, so this polls instead of
        // checking once.
        MockBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RCH7", next.getStringExtra("key"));
        // The recharge screen closes once it has handed over to the order's detail.
        assertTrue(a.isFinishing());
        return request;
    }

    @Test
    public void prepaidRechargeOpensTheNewOrder() throws Exception {
        RechargeActivity a = open(MyConst.TYPE_PREPAID);
        // Index 1 is Vodafone, whose operator id 2 is the opid sent below.
        assertEquals(Arrays.asList("Airtel", "Vodafone"), pick(a.findViewById(R.id.nice_spinner), 1));
        Dialog dialog = confirm(a, "9876543210", "199");
        assertEquals("Recharge Confirmation", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_msg)
                .startsWith("Amount: 199\n\nMobile number: 9876543210\n\nOperator: Vodafone\n\n"));
        // circle is empty because no plan circle was chosen, and prepaid sends commission 0.
        assertEquals("/recharges.php api_token=tok&opid=2&circle=&amount=199&number=9876543210&commission=0",
                yes(a, dialog));
    }

    @Test
    public void postpaidBillSendsTheCommission() throws Exception {
        RechargeActivity a = open(MyConst.TYPE_POSTPAID);
        assertEquals(Arrays.asList("Jio Bill"), pick(a.findViewById(R.id.nice_spinner), 0));
        TextView commission = a.findViewById(R.id.etCommission);
        // The commission field shows for postpaid, and its value goes into the request as typed.
        assertEquals(View.VISIBLE, commission.getVisibility());
        commission.setText("4.5");
        Dialog dialog = confirm(a, "9811111111", "650");
        assertEquals("Pay Bill Confirmation", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // opid=5 is Jio Bill's operator id from the reply.
        assertEquals("/recharges.php api_token=tok&opid=5&circle=&amount=650&number=9811111111&commission=4.5",
                yes(a, dialog));
    }

    @Test
    public void dthRechargeSendsTheCustomerId() throws Exception {
        RechargeActivity a = open(MyConst.TYPE_DTH);
        assertEquals(Arrays.asList("Tata Sky"), pick(a.findViewById(R.id.nice_spinner), 0));
        // For DTH the number field asks for a customer id, and the dialog labels the number the
        // same way.
        assertEquals("Customer Id", ((TextView) a.findViewById(R.id.etMobile)).getHint().toString());
        Dialog dialog = confirm(a, "1122334455", "300");
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_msg)
                .startsWith("Amount: 300\n\nCustomer Id: 1122334455\n\nOperator: Tata Sky"));
        // The customer id still goes as number, and commission stays 0.
        assertEquals("/recharges.php api_token=tok&opid=9&circle=&amount=300&number=1122334455&commission=0",
                yes(a, dialog));
    }

    @Test
    public void planFinderPutsTheTappedPlanAmountIntoTheAmountField() throws Exception {
        RechargeActivity a = open(MyConst.TYPE_PREPAID);
        pick(a.findViewById(R.id.nice_spinner), 1);
        // Tapping the plan area starts the finder for a result, with request code 1.
        a.findViewById(R.id.lyplan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        backend.reply("{\"success\":true,\"data\":[{\"circle\":\"Maharashtra\",\"code\":\"MH\"},"
                + "{\"circle\":\"Delhi NCR\",\"code\":\"DL\"}]}");
        // Built from the very intent the recharge screen started, so it carries the operator
        // chosen there.
        FindPlanActivity find = Robolectric.buildActivity(FindPlanActivity.class, started.intent).setup().get();
        assertEquals("/CircleList.php api_token=tok", backend.request());
        RecyclerView circles = find.findViewById(R.id.recyclerView);
        // The circles come in name order, so Delhi NCR is listed before Maharashtra.
        MockBackend.waitUntil(() -> circles.getChildCount() == 2);
        assertEquals("Delhi NCR", text(circles.getChildAt(0), R.id.stateName));

        // Five plans of four types: Top up appears twice, and 5G Data has no tab of its own, so it
        // should be listed nowhere.
        backend.reply("{\"success\":true,\"plans\":[" + plan("Top up", "199") + "," + plan("2G Data", "98") + ","
                + plan("Top up", "10") + "," + plan("4G Data", "399") + "," + plan("5G Data", "599") + "]}");
        circles.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // opid=2 is the Vodafone operator picked on the recharge screen; circle=DL is the tapped
        // circle's code.
        assertEquals("/recharge_plan.php api_token=tok&opid=2&circle=DL", backend.request());
        // Every tab lists only the plans of its own type; the others show the no-plan text.
        Map<String, List<String>> tabs = new LinkedHashMap<>();
        Map<String, View> rows = new HashMap<>();
        // Polls until all six tabs have views and lists; the LinkedHashMap keeps tab order, so the
        // string below follows the pager.
        MockBackend.waitUntil(() -> loadedTabs(find, tabs, rows) == 6);
        // Top up keeps the reply's order, 199 before 10, and the three types without plans list
        // nothing.
        assertEquals("{Top up=[199, 10], 2G Data=[98], Special Recharge=[], Full Talktime=[], 3G Data=[], "
                + "4G Data=[399]}", tabs.toString());

        // Rows are keyed by amount, so 399 is the 4G Data row.
        rows.get("399").performClick();
        assertTrue(find.isFinishing());
        // Hands the finder's result intent back to the recharge screen, as if the finder had
        // returned.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        assertEquals("399", text(a.getWindow().getDecorView(), R.id.etAmount));
        // PlansSingleton outlives this test, so its plans are cleared for the tests that follow.
        PlansSingleton.getInstance().setPlans(null);
    }

    private static String plan(String type, String amount) {
        // One plan in the reply's shape; only type and amount vary.
        return "{\"type\":\"" + type + "\",\"amount\":\"" + amount + "\",\"description\":\"d\",\"validity\":\"28 days\"}";
    }

    /** Reads the amounts each loaded plan tab lists (in tab order) and their rows; returns how many tabs loaded. */
    private static int loadedTabs(FindPlanActivity find, Map<String, List<String>> tabs, Map<String, View> rows) {
        // The plan fragment takes this container only once a circle is chosen; before that the
        // count is 0.
        Fragment plans = find.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (!(plans instanceof PlanFragment)) return 0;
        // Cleared on every poll, so a pass that stops partway leaves nothing stale for the next.
        tabs.clear();
        ViewPager pager = plans.getView().findViewById(R.id.viewpager);
        for (int t = 0; pager.getAdapter() != null && t < pager.getAdapter().getCount(); t++) {
            // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, which
            // finds the tab at position t.
            Fragment tab = plans.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + t);
            // A tab not yet created or without a view means loading is not done.
            if (tab == null || tab.getView() == null) return 0;
            RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
            boolean none = tab.getView().findViewById(R.id.no_plan_available).getVisibility() == View.VISIBLE;
            // A tab counts as loaded once it has a list adapter or shows the no-plan text.
            if (list.getAdapter() == null && !none) return 0;
            List<String> amounts = new ArrayList<>();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Rows are created and bound directly, so every row is read, not just the ones
                // laid out on screen.
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(row, i);
                // Each row's plan name must match its tab title, which proves a tab lists only its
                // own type.
                assertEquals(pager.getAdapter().getPageTitle(t), text(row.itemView, R.id.planName));
                amounts.add(text(row.itemView, R.id.amount));
                // A later row with the same amount would replace the earlier one in this map.
                rows.put(amounts.get(i), row.itemView);
            }
            // The tab's type is taken from its "key" argument.
            tabs.put(tab.getArguments().getString("key"), amounts);
        }
        // Reaches six only when every tab passed the checks above.
        return tabs.size();
    }

    @Test
    public void numberAndAmountAreRequired() throws Exception {
        RechargeActivity a = open(MyConst.TYPE_PREPAID);
        TextView number = a.findViewById(R.id.etMobile);
        TextView amount = a.findViewById(R.id.etAmount);
        // Two spaces count as empty, so the number is refused though the field is not blank.
        confirm(a, "  ", "199");
        assertEquals("Number field is required", String.valueOf(number.getError()));
        // A single space likewise leaves the amount empty.
        confirm(a, "9876543210", " ");
        assertEquals("Amount field is required", String.valueOf(amount.getError()));
        // Neither tap may open the confirmation: the latest dialog is still the hidden loading one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noOperatorOfTheTypeKeepsTheButtonsClosed() throws Exception {
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // Only a DTH operator, so a prepaid screen has none to offer.
        backend.reply("{\"success\":true,\"data\":[{\"operator_id\":\"9\",\"operator_name\":\"Tata Sky\",\"service_type\":\"DTH\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("key", MyConst.TYPE_PREPAID);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        backend.request();
        // The loading dialog closes once the operator reply has been handled.
        MockBackend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        confirm(a, "9876543210", "199");
        // With no operator to choose, the button shows this toast instead of a confirmation.
        assertEquals("Internet Connection Failure", ShadowToast.getTextOfLatestToast());
    }

    private static Intent findPlan() {
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // The "key" extra is the operator id, which comes back as opid=2 in the plan request.
        return new Intent(RuntimeEnvironment.getApplication(), FindPlanActivity.class).putExtra("key", "2");
    }

    /** Opens the plan finder and taps circle DL; the plan reply is queued only when given. */
    private ActivityController<FindPlanActivity> plansOfDelhi(String reply) throws Exception {
        // A single circle, DL.
        backend.reply("{\"success\":true,\"data\":[{\"circle\":\"Delhi NCR\",\"code\":\"DL\"}]}");
        ActivityController<FindPlanActivity> find = Robolectric.buildActivity(FindPlanActivity.class, findPlan()).setup();
        assertEquals("/CircleList.php api_token=tok", backend.request());
        // With no reply queued, the plan request is left waiting at the server.
        if (reply != null) backend.reply(reply);
        // Chooses the circle by its code directly instead of through a tap.
        find.get().setPlanActive("DL");
        // Runs the work the choice posted to the main thread, which sends the plan request.
        shadowOf(getMainLooper()).idle();
        assertEquals("/recharge_plan.php api_token=tok&opid=2&circle=DL", backend.request());
        return find;
    }

    @Test
    public void expiredTokenOnPlansLogsOut() throws Exception {
        // On the plan request, a refusal logs out even though it carries a message.
        FindPlanActivity find = plansOfDelhi("{\"success\":false,\"message\":\"Please Login Again\"}").get();
        MockBackend.waitUntil(find::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
        // The stored token is gone as well, not only the screen.
        assertNull(SpHelper.getToken(find));
    }

    /** Each request is held at the server until its screen is gone; then a refusal arrives. */
    @Test
    public void closedPlanFinderIgnoresLateReplies() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that cannot be delivered, such as those arriving after disposal, go to
        // this list instead of being thrown, so the test can assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ActivityController<FindPlanActivity> circles = Robolectric.buildActivity(FindPlanActivity.class, findPlan()).setup();
            // Makes sure the circle request has reached the server before the screen is destroyed.
            backend.request();
            // Destroyed while its circle request is still unanswered.
            circles.pause().stop().destroy();
            lateReply();
            // The same for the plan request, with the finder destroyed right after sending it.
            plansOfDelhi(null).pause().stop().destroy();
            lateReply();
            // Neither late refusal produced an error.
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            // Restores the default handler so later tests are unaffected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    private void lateReply() throws InterruptedException {
        // Queuing the refusal answers the request held at the server.
        backend.reply("{\"success\":false}");
        // About half a second of sleeps and main-looper runs gives the reply time to arrive and be
        // handled on the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void planPageWithoutStoredPlansShowsNone() {
        // Ensures no plans are stored, whatever earlier tests left.
        PlansSingleton.getInstance().setPlans(null);
        // A bare FragmentActivity hosts the page, without the finder around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = PlanListFragment.createInstance("Top up");
        // commitNow creates the page and its view at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MockBackend.waitUntil(() -> page.getView().findViewById(R.id.no_plan_available).getVisibility() == View.VISIBLE);
    }
}
