/*
 * Entry point after login: lays out service buttons and, below them, the transaction report
 * fragment. Each button's click goes through openEntry, which maps its id to a target screen and
 * an optional "key" extra. Recharge and utility buttons share one screen each and differ only by
 * that key.
 */
package branomex.pay2wallet.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import branomex.pay2wallet.HelpActivity;
import branomex.pay2wallet.HelpdeskActivity;
import branomex.pay2wallet.R;
import branomex.pay2wallet.UserCreation.UserCreationActivity;
import branomex.pay2wallet.UtilityBills.UtilityBillActivity;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.add_fund.AddFundOnlineActivity;
import branomex.pay2wallet.home.profit.ProfitActivity;
import branomex.pay2wallet.home.transaction.TranscationFragment;
import branomex.pay2wallet.products.ProductListActivity;
import branomex.pay2wallet.products.myOrders.MyOrdersActivity;
import branomex.pay2wallet.recharge.RechargeActivity;
import branomex.pay2wallet.send_money.SendMoneyActivity;

/**
 * Home after login: one button per service above the transaction report.
 */
public class NewHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold transactionContainer before the fragment is added into it.
        setContentView(R.layout.activity_new_home);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.transactionContainer, new TranscationFragment())
                    .commit();
        }
    }

    /**
     * android:onClick of every entry button. The "key" extra is what each screen reads.
     */
    public void openEntry(View view) {
        // Ids not listed here fall through and do nothing, so a new button needs its own case.
        switch (view.getId()) {
            // The three recharge kinds share RechargeActivity; the MyConst type tells it which one
            // to load.
            case R.id.btPrepaid: open(RechargeActivity.class, MyConst.TYPE_PREPAID); break;
            case R.id.btPostpaid: open(RechargeActivity.class, MyConst.TYPE_POSTPAID); break;
            case R.id.btDth: open(RechargeActivity.class, MyConst.TYPE_DTH); break;
            // Electricity, gas and water share UtilityBillActivity the same way.
            case R.id.btElectricity: open(UtilityBillActivity.class, MyConst.TYPE_ELECTRICITY); break;
            case R.id.btGas: open(UtilityBillActivity.class, MyConst.TYPE_GAS); break;
            case R.id.btWater: open(UtilityBillActivity.class, MyConst.TYPE_WATER); break;
            case R.id.btSendMoney: open(SendMoneyActivity.class, null); break;
            case R.id.btAccessories: open(ProductListActivity.class, null); break;
            case R.id.btMyOrders: open(MyOrdersActivity.class, null); break;
            case R.id.btAddMoney: open(AddFundOnlineActivity.class, null); break;
            case R.id.btProfit: open(ProfitActivity.class, null); break;
            // The member type of the new user, a role name as NotificationResponse uses it.
            case R.id.btCreateUser: open(UserCreationActivity.class, "Retailer"); break;
            case R.id.btHelp: open(HelpActivity.class, null); break;
            case R.id.btHelpdesk: open(HelpdeskActivity.class, null); break;
        }
    }

    /**
     * With a null key no extra is added, so the opened screen sees no "key" at all rather than a
     * null value.
     */
    private void open(Class<?> screen, String key) {
        Intent intent = new Intent(this, screen);
        if (key != null) {
            intent.putExtra("key", key);
        }
        startActivity(intent);
    }
}
