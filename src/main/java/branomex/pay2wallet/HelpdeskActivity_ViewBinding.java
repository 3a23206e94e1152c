/*
 * Binds HelpdeskActivity's toolbar field to the view with id mytoolbar under a given root view,
 * and unbind clears that field again.
 */
package branomex.pay2wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HelpdeskActivity_ViewBinding implements Unbinder {
  private HelpdeskActivity target;

  @UiThread
  public HelpdeskActivity_ViewBinding(HelpdeskActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpdeskActivity_ViewBinding(HelpdeskActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpdeskActivity target = this.target;
    // Clearing target on the first unbind makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
