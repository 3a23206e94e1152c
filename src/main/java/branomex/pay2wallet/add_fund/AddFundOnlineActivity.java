/*
 * Collects a top-up amount and an optional remark, then hands both to AddMoneyOnlineActivity as
 * intent extras. The only check is that the amount is not blank; a remark left empty is sent as an
 * empty string.
 */
package branomex.pay2wallet.add_fund;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;

/**
 * Amount and remark of an online top-up; AddMoneyOnlineActivity posts them to the payment page.
 */
public class AddFundOnlineActivity extends AppCompatActivity {

    @BindView(R.id.etAmount)
    TextInputEditText etAmount;
    @BindView(R.id.etRemarks)
    TextInputEditText etRemarks;
    @BindView(R.id.btcontinue)
    Button btcontinue;
    @BindView(R.id.recharge_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_online);
        // Must follow setContentView, because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle("Add Money");
    }

    @OnClick(R.id.btcontinue)
    void paymentRequest() {
        String amount = etAmount.getText().toString().trim();
        // Trimmed first, so an amount of spaces counts as missing; any other text, numeric or not,
        // passes on.
        if (amount.equals("")) {
            etAmount.setError("Amount is required");
            return;
        }
        Intent intent = new Intent(this, AddMoneyOnlineActivity.class);
        // The next screen reads both values under these MyConst keys.
        intent.putExtra(MyConst.Amount, amount);
        intent.putExtra(MyConst.Remark, etRemarks.getText().toString().trim());
        startActivity(intent);
    }
}
