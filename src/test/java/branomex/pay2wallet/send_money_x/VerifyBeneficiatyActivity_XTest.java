/*
 * Opens the X beneficiary verification screen with the extras an add-beneficiary flow would pass,
 * then checks that a failed resend and an OTP confirm go to the X endpoints with the phone, sender
 * id and beneficiary id from those extras.
 */
package branomex.pay2wallet.send_money_x;

import static branomex.pay2wallet.send_money.SendMoneyActivityTest.answer;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.dialogText;
import static branomex.pay2wallet.send_money.SendMoneyActivityTest.typeOtp;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import branomex.pay2wallet.MockBackend;
import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class VerifyBeneficiatyActivity_XTest {
    @Rule public MockBackend backend = new MockBackend();

    @Test
    public void verifiesAndResendsOnTheXEndpoints() throws Exception {
        // Stores token tok, which both requests send as api_token.
        SpHelper.createLogin(RuntimeEnvironment.getApplication(), "tok");
        // The extras AddBeneficiaryActivity_X starts it with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyBeneficiatyActivity_X.class)
                .putExtra("PHONE", "9876543210").putExtra("bid", "B7").putExtra("SENDER_ID", "S1");
        VerifyBeneficiatyActivity_X v = Robolectric.buildActivity(VerifyBeneficiatyActivity_X.class, intent).setup().get();
        // The phone extra is shown in the OTP prompt.
        assertEquals("On 9876543210", ((TextView) v.findViewById(R.id.mobilePHolder)).getText().toString());

        // success false on resend leads to the failure toast.
        answer(backend, "{\"success\":false}", v.findViewById(R.id.resendOtp)::performClick);
        assertEquals("/dmt_x/resendOtp.php api_token=tok&mobile=9876543210&sender_id=S1&beneficiaryid=B7", backend.request());
        assertEquals("Unable to send OTP", ShadowToast.getTextOfLatestToast());

        // Filling four boxes sends the confirm request with no tap, and success shows the
        // added-and-verified dialog.
        answer(backend, "{\"success\":true}", () -> typeOtp(v, "1234"));
        assertEquals("/dmtV2_x/add_beneficiary_confirm.php api_token=tok&sender_id=S1&otp=1234&beneficiaryid=B7",
                backend.request());
        assertEquals("Beneficiary added and verified", dialogText(android.R.id.message));
    }
}
