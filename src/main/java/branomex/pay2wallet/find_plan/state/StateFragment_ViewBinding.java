/*
 * Fills the recyclerView and progressBar fields of StateFragment from the given source view, then
 * nulls both in unbind; the constructor runs first, and unbind works once per binding.
 */
package branomex.pay2wallet.find_plan.state;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

/**
 * Wires the fields annotated with BindView in StateFragment; the ids here must match those
 * annotations.
 */
public class StateFragment_ViewBinding implements Unbinder {
  private StateFragment target;

  @UiThread
  public StateFragment_ViewBinding(StateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a repeated unbind stops at the null check above instead of writing into
    // the fragment a second time.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
