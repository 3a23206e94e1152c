/*
 * Finds each bound view of the bill activity in a root view and stores it in the activity's
 * matching field, then nulls those fields again on unbind. ButterKnife.bind(activity) in onCreate
 * is what creates this binding.
 */
package branomex.pay2wallet.UtilityBills;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Regular;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;

public class UtilityBillActivity_ViewBinding implements Unbinder {
  private UtilityBillActivity target;

  @UiThread
  public UtilityBillActivity_ViewBinding(UtilityBillActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set. onCreate calls ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UtilityBillActivity_ViewBinding(UtilityBillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type; the quoted field name only appears in that error message.
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", TextInputEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etCommission = Utils.findRequiredViewAsType(source, R.id.etCommission, "field 'etCommission'", TextInputEditText.class);
    target.tvBillDetails = Utils.findRequiredViewAsType(source, R.id.tvBillDetails, "field 'tvBillDetails'", TextView.class);
    target.btFetchBill = Utils.findRequiredViewAsType(source, R.id.btFetchBill, "field 'btFetchBill'", Button.class);
    target.billPayLyt = Utils.findRequiredViewAsType(source, R.id.billPayLyt, "field 'billPayLyt'", CardView.class);
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.rechargeButton, "field 'btRecharge'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", MyTextView_Roboto_Regular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UtilityBillActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so nothing may use them
    // after unbind.
    target.niceSpinner = null;
    target.etAmount = null;
    target.etMobile = null;
    target.etCommission = null;
    target.tvBillDetails = null;
    target.btFetchBill = null;
    target.billPayLyt = null;
    target.btRecharge = null;
    target.toolbar = null;
    target.toolbar_title = null;
  }
}
