/*
 * Connects AddSenderActivity_X to its layout: the constructor finds the three text fields and the
 * toolbar under the given root view, assigns them to the activity's fields, and wires the Next
 * button to call next(). unbind() reverses this by clearing those fields and the click listener,
 * and it may run only once.
 */
package branomex.pay2wallet.send_money_x;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

public class AddSenderActivity_X_ViewBinding implements Unbinder {
  private AddSenderActivity_X target;

  private View view2131296342;

  @UiThread
  public AddSenderActivity_X_ViewBinding(AddSenderActivity_X target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSenderActivity_X_ViewBinding(final AddSenderActivity_X target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.etSurname, "field 'etSurname'", TextInputEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btNext, "method 'next'");
    view2131296342 = view;
    // DebouncingOnClickListener ignores taps that come too soon after a previous one, limiting
    // repeated next() calls.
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
    AddSenderActivity_X target = this.target;
    // A second unbind finds target null and throws.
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
