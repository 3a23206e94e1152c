/*
 * Connects MyOrdersActivity's ordRecycler field to the RecyclerView in a root view, which is the
 * window's decor view by default, and sets the field back to null on unbind.
 */
package branomex.pay2wallet.products.myOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

public class MyOrdersActivity_ViewBinding implements Unbinder {
  private MyOrdersActivity target;

  @UiThread
  public MyOrdersActivity_ViewBinding(MyOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrdersActivity_ViewBinding(MyOrdersActivity target, View source) {
    this.target = target;

    // Throws if ordRecycler is missing from the layout or is not a RecyclerView.
    target.ordRecycler = Utils.findRequiredViewAsType(source, R.id.ordRecycler, "field 'ordRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrdersActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordRecycler = null;
  }
}
