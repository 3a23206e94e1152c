/*
 * Looks up the signup views under a root, stores them in the activity and routes clicks through
 * debouncing listeners; unbind reverses all of it. The two click views are kept in fields so that
 * unbind can detach their listeners.
 */
package branomex.pay2wallet.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

/**
 * Binds SignupActivity's three input fields and wires the register button and login link to
 * registerUser and gotoLogin.
 */
public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  /**
   * The register button, kept so unbind can remove its listener.
   */
  private View view2131296680;

  private View view2131296528;

  @UiThread
  public SignupActivity_ViewBinding(SignupActivity target) {
    // Uses the decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.etRegisterName, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.etRegisterPhone, "field 'mobile'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.etRegisterPassword, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'registerUser'");
    view2131296680 = view;
    // The debouncing listener ignores a click that lands before it has re-enabled itself after the
    // previous one, so clicks queued together call registerUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginLink, "method 'gotoLogin'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupActivity target = this.target;
    // A second unbind throws here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mobile = null;
    target.password = null;

    // Removing the listeners drops the reference to the activity that they hold through the
    // captured target.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
  }
}
