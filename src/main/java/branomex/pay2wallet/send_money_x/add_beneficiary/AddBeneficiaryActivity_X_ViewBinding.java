/*
 * Binds the activity's annotated view fields to views in its layout and sends continue-button
 * clicks to addBeneficiary; unbind clears them. The views are looked up under the given root, so
 * construction must follow the activity's setContentView.
 */
package branomex.pay2wallet.send_money_x.add_beneficiary;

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

public class AddBeneficiaryActivity_X_ViewBinding implements Unbinder {
  private AddBeneficiaryActivity_X target;

  private View btcontinueView;

  @UiThread
  public AddBeneficiaryActivity_X_ViewBinding(AddBeneficiaryActivity_X target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBeneficiaryActivity_X_ViewBinding(final AddBeneficiaryActivity_X target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'", NiceSpinner.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.etBranchName = Utils.findRequiredViewAsType(source, R.id.etBranchName, "field 'etBranchName'", TextInputEditText.class);
    target.etIfscCode = Utils.findRequiredViewAsType(source, R.id.etIfscCode, "field 'etIfscCode'", TextInputEditText.class);
    // The button view is kept in btcontinueView so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.btcontinue, "field 'btcontinue' and method 'addBeneficiary'");
    target.btcontinue = Utils.castView(view, R.id.btcontinue, "field 'btcontinue'", Button.class);
    btcontinueView = view;
    // The debouncing listener drops clicks that arrive right after one it has just handled, so a
    // fast double tap does not send two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBeneficiary();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'toolbar'", Toolbar.class);
    target.etBeneficiaryMobile = Utils.findRequiredViewAsType(source, R.id.etBeneficiaryMobile, "field 'etBeneficiaryMobile'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBeneficiaryActivity_X target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinner = null;
    target.etMobile = null;
    target.etName = null;
    target.etBranchName = null;
    target.etIfscCode = null;
    target.btcontinue = null;
    target.toolbar = null;
    target.etBeneficiaryMobile = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // activity.
    btcontinueView.setOnClickListener(null);
    btcontinueView = null;
  }
}
