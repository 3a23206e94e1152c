/*
 * Fills RechargeActivity's view fields from a layout root and nulls them again on unbind. The
 * one-argument constructor uses the window's decor view as root, so the activity's content view
 * must already be set. The two-argument constructor looks up each id under the given root and
 * stores the typed view in the matching activity field. Unbind clears the target reference before
 * the fields, so a second call throws instead of running twice.
 */
package branomex.pay2wallet.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Regular;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this to detect a repeated call.
   */
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", TextInputEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etCommission = Utils.findRequiredViewAsType(source, R.id.etCommission, "field 'etCommission'", TextInputEditText.class);
    target.btRecharge = Utils.findRequiredViewAsType(source, R.id.rechargeButton, "field 'btRecharge'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", MyTextView_Roboto_Regular.class);
    target.findPlanLayout = Utils.findRequiredViewAsType(source, R.id.lyplan, "field 'findPlanLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinner = null;
    target.etAmount = null;
    target.etMobile = null;
    target.etCommission = null;
    target.btRecharge = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.findPlanLayout = null;
  }
}
