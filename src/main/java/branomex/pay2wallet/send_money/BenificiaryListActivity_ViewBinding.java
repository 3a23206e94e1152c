/*
 * Binds BenificiaryListActivity's toolbar, list, empty-state text and three limit labels,
 * searching either its window or a given root view. It also wires the add-new row to addNewBeni
 * through a DebouncingOnClickListener. The clicked view is kept in view2131296532 so that unbind
 * can detach its listener. unbind nulls every bound field and can run only once.
 */
package branomex.pay2wallet.send_money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class BenificiaryListActivity_ViewBinding implements Unbinder {
  private BenificiaryListActivity target;

  private View view2131296532;

  @UiThread
  public BenificiaryListActivity_ViewBinding(BenificiaryListActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must have run
    // first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BenificiaryListActivity_ViewBinding(final BenificiaryListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", MyTextView_Roboto_Regular.class);
    target.consLimit = Utils.findRequiredViewAsType(source, R.id.consumedlimit, "field 'consLimit'", MyTextView_Roboto_Regular.class);
    target.totLimit = Utils.findRequiredViewAsType(source, R.id.totallimit, "field 'totLimit'", MyTextView_Roboto_Regular.class);
    target.remLimit = Utils.findRequiredViewAsType(source, R.id.remaininglimit, "field 'remLimit'", MyTextView_Roboto_Regular.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lyaddnew, "method 'addNewBeni'");
    // Stored so unbind can remove the click listener later.
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewBeni();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BenificiaryListActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.noData = null;
    target.consLimit = null;
    target.totLimit = null;
    target.remLimit = null;
    target.recyclerView = null;

    // Detaching the listener drops its reference to the activity.
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
