/*
 * Connects PlanListFragment's two annotated view fields to views in its inflated layout, and
 * clears them again on unbind.
 */
package branomex.pay2wallet.find_plan.plan.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Medium;

import branomex.pay2wallet.R;

public class PlanListFragment_ViewBinding implements Unbinder {
  private PlanListFragment target;

  @UiThread
  public PlanListFragment_ViewBinding(PlanListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the layout lacks the id, so both views
    // must exist in fragment_plan_list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noPlan = Utils.findRequiredViewAsType(source, R.id.no_plan_available, "field 'noPlan'", MyTextView_Roboto_Medium.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanListFragment target = this.target;
    // unbind works once per binding; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noPlan = null;
  }
}
