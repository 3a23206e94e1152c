/*
 * Fills the tabLayout and viewPager fields of PlanFragment from the fragment's inflated view, then
 * nulls both on unbind so the fragment keeps no views after they are gone; each binding supports a
 * single unbind call.
 */
package branomex.pay2wallet.find_plan.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

/**
 * Wires the fields annotated with BindView in PlanFragment; the ids here must match those
 * annotations.
 */
public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  @UiThread
  public PlanFragment_ViewBinding(PlanFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of touching the
    // fragment again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
