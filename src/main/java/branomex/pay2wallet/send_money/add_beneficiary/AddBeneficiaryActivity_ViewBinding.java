/*
 * Wires the activity's views and click handlers for ButterKnife. The constructor looks up each
 * required view by id, assigns it to the matching activity field, and attaches debounced click
 * listeners that call addBeneficiary and getName. unbind reverses this once, clearing the fields
 * and listeners, and throws if it is called again.
 */
package branomex.pay2wallet.send_money.add_beneficiary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;

public class AddBeneficiaryActivity_ViewBinding implements Unbinder {
  private AddBeneficiaryActivity target;

  private View view7f090057;

  private View view7f090054;

  @UiThread
  public AddBeneficiaryActivity_ViewBinding(AddBeneficiaryActivity target) {
    // Searches the window's decor view, so binding has to happen after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBeneficiaryActivity_ViewBinding(final AddBeneficiaryActivity target, View source) {
    this.target = target;

    View view;
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.etIfscCode = Utils.findRequiredViewAsType(source, R.id.etIfscCode, "field 'etIfscCode'", TextInputEditText.class);
    // The continue button is both a field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.btcontinue, "field 'btcontinue' and method 'addBeneficiary'");
    target.btcontinue = Utils.castView(view, R.id.btcontinue, "field 'btcontinue'", Button.class);
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBeneficiary();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'toolbar'", Toolbar.class);
    // btGetName only gets a click handler and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btGetName, "method 'getName'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBeneficiaryActivity target = this.target;
    // target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinner = null;
    target.etMobile = null;
    target.etName = null;
    target.etIfscCode = null;
    target.btcontinue = null;
    target.toolbar = null;

    // The kept view references let the listeners be removed even after the activity's own fields
    // are nulled.
    view7f090057.setOnClickListener(null);
    view7f090057 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
