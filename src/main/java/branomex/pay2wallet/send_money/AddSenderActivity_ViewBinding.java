/*
 * Stores AddSenderActivity's three text fields and toolbar from a layout root and sends clicks on
 * the Next button to next through a debouncing listener. unbind nulls the fields, detaches that
 * listener and clears the target, so it can run only once.
 */
package branomex.pay2wallet.send_money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

public class AddSenderActivity_ViewBinding implements Unbinder {
  private AddSenderActivity target;

  /**
   * The Next button, kept so unbind can detach its listener.
   */
  private View view2131296342;

  @UiThread
  public AddSenderActivity_ViewBinding(AddSenderActivity target) {
    // The decor view serves as root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSenderActivity_ViewBinding(final AddSenderActivity target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.etSurname, "field 'etSurname'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btNext, "method 'next'");
    view2131296342 = view;
    // A click that lands before the listener has re-enabled itself after the previous one is
    // ignored, so clicks queued together call next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etName = null;
    target.etSurname = null;
    target.toolbar = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
