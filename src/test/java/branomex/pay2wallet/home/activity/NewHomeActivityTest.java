/*
 * Opens the home screen logged in with a token and started without extras. It checks that the
 * transaction list fragment sits in its container and requests page 1. Each entry button is then
 * tapped in turn, and the test checks which activity starts and its "key" extra. Each row of the
 * entries table holds a button id, the expected activity class and the expected key, with null
 * where no key string is passed.
 */
package branomex.pay2wallet.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import branomex.pay2wallet.HelpActivity;
import branomex.pay2wallet.HelpdeskActivity;
import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.UserCreation.UserCreationActivity;
import branomex.pay2wallet.UtilityBills.UtilityBillActivity;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.add_fund.AddFundOnlineActivity;
import branomex.pay2wallet.home.profit.ProfitActivity;
import branomex.pay2wallet.home.transaction.TranscationFragment;
import branomex.pay2wallet.products.ProductListActivity;
import branomex.pay2wallet.products.myOrders.MyOrdersActivity;
import branomex.pay2wallet.recharge.RechargeActivity;
import branomex.pay2wallet.send_money.SendMoneyActivity;

@RunWith(RobolectricTestRunner.class)
public class NewHomeActivityTest {

    @Rule public MockBackend backend = new MockBackend();

    @Test
    public void entriesOpenTheirScreensAboveTheTransactionList() throws Exception {
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // Started as the splash and login start it, with no extras.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // The transaction list must be the fragment placed in transactionContainer.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.transactionContainer)
                instanceof TranscationFragment);
        // The fragment's first page request is sent during setup, with the page number in the
        // query and the token in the body.
        assertEquals("/transactionsQList.php?page_number=1 api_token=tok", backend.request());

        // Recharge and utility entries pass their service type as "key", and the user creation
        // entry passes "Retailer". A null key means getStringExtra must return null.
        Object[][] entries = {
                {R.id.btPrepaid, RechargeActivity.class, MyConst.TYPE_PREPAID},
                {R.id.btPostpaid, RechargeActivity.class, MyConst.TYPE_POSTPAID},
                {R.id.btDth, RechargeActivity.class, MyConst.TYPE_DTH},
                {R.id.btElectricity, UtilityBillActivity.class, MyConst.TYPE_ELECTRICITY},
                {R.id.btGas, UtilityBillActivity.class, MyConst.TYPE_GAS},
                {R.id.btWater, UtilityBillActivity.class, MyConst.TYPE_WATER},
                {R.id.btSendMoney, SendMoneyActivity.class, null},
                {R.id.btAccessories, ProductListActivity.class, null},
                {R.id.btMyOrders, MyOrdersActivity.class, null},
                {R.id.btAddMoney, AddFundOnlineActivity.class, null},
                {R.id.btProfit, ProfitActivity.class, null},
                {R.id.btCreateUser, UserCreationActivity.class, "Retailer"},
                {R.id.btHelp, HelpActivity.class, null},
                {R.id.btHelpdesk, HelpdeskActivity.class, null},
        };
        for (Object[] e : entries) {
            home.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own tap.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            assertEquals(e[2], next.getStringExtra("key"));
        }
    }
}
