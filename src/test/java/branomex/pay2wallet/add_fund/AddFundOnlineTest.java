/*
 * Checks the add-money flow. AddFundOnlineActivity validates and trims the amount and starts
 * AddMoneyOnlineActivity with "Amount" and "Remark" extras. That activity loads a self-submitting
 * HTML form into its WebView that posts the token, amount and remark to the payment page. The
 * second test starts the payment activity directly to check how '#' and '%' in the remark are
 * encoded. tapContinue idles the main looper after every click so that later taps are not ignored.
 */
package branomex.pay2wallet.add_fund;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class AddFundOnlineTest {

    @Test
    public void continuePostsAmountToPaymentPage() {
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        AddFundOnlineActivity fund = Robolectric.buildActivity(AddFundOnlineActivity.class).setup().get();
        // Surrounding spaces must be trimmed, so "500" is passed on.
        fund.etAmount.setText(" 500 ");
        // The apostrophe checks the escaping inside the single-quoted value attribute.
        fund.etRemarks.setText("Tom's rent");
        tapContinue(fund);

        Intent next = shadowOf(fund).getNextStartedActivity();
        assertEquals(AddMoneyOnlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500", next.getStringExtra("Amount"));
        assertEquals("Tom's rent", next.getStringExtra("Remark"));

        AddMoneyOnlineActivity pay = Robolectric.buildActivity(AddMoneyOnlineActivity.class, next).setup().get();
        WebView web = pay.findViewById(R.id.webview);
        // The last string passed to loadData, which is the generated form page.
        String form = shadowOf(web).getLastLoadData().data;
        // The form must post to the payment page and submit itself as soon as it loads.
        assertTrue(form, form.contains("action='https://www.payapp.example/app-v2_54123655/Services/add_money_pg.php' method='post'"));
        assertTrue(form, form.contains("onload='document.frm1.submit()'"));
        // The quote is escaped, so it cannot end the attribute early.
        assertTrue(form, form.contains("name='api_token' value='tok'")
                && form.contains("name='amt' value='500'")
                && form.contains("name='remark' value='Tom&apos;s rent'"));
    }

    @Test
    public void hashAndPercentInTheRemarkReachTheForm() {
        // No login is made here, since only the remark's encoding is checked.
        Intent next = new Intent(RuntimeEnvironment.getApplication(), AddMoneyOnlineActivity.class)
                .putExtra("Amount", "500").putExtra("Remark", "Flat #5, 10% off");
        AddMoneyOnlineActivity pay = Robolectric.buildActivity(AddMoneyOnlineActivity.class, next).setup().get();
        String form = shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadData().data;
        // loadData ends the page at a raw '#' and decodes a raw '%'.
        assertFalse(form, form.contains("#") || form.contains("%"));
        // Both characters are written as HTML named entities, which the browser turns back into
        // '#' and '%' when the form is posted.
        assertTrue(form, form.contains("name='remark' value='Flat &num;5, 10&percnt; off'"));
    }

    @Test
    public void amountIsRequired() {
        AddFundOnlineActivity fund = Robolectric.buildActivity(AddFundOnlineActivity.class).setup().get();
        // An amount made only of spaces counts as empty.
        fund.etAmount.setText("   ");
        tapContinue(fund);
        assertEquals("Amount is required", fund.etAmount.getError().toString());
        // Failed validation must not start the payment screen.
        assertNull(shadowOf(fund).getNextStartedActivity());
    }

    // ButterKnife's click listener ignores taps until the main looper has run after the last one.
    private static void tapContinue(AddFundOnlineActivity fund) {
        fund.btcontinue.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
