/*
 * Wires VerifySenderActivity to its layout: it finds the OTP input and the mobile label by id and
 * stores them in the activity's fields. It routes clicks on the resend view to resendOtp. unbind
 * releases these references and the listener, and only one unbind is allowed.
 */
package branomex.pay2wallet.verify_sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hololo.library.otpview.OTPView;

import branomex.pay2wallet.R;

public class VerifySenderActivity_ViewBinding implements Unbinder {
  private VerifySenderActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view7f0901ac;

  @UiThread
  public VerifySenderActivity_ViewBinding(VerifySenderActivity target) {
    // With no source view given, views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifySenderActivity_ViewBinding(final VerifySenderActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view here throws at once, naming the field.
    target.otpView = Utils.findRequiredViewAsType(source, R.id.mOtpView, "field 'otpView'", OTPView.class);
    target.mobile_textview = Utils.findRequiredViewAsType(source, R.id.mobilePHolder, "field 'mobile_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    view7f0901ac = view;
    // A debouncing listener ignores a second click that follows too quickly, so the resend dialog
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOtp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySenderActivity target = this.target;
    // A null target means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;
    target.mobile_textview = null;

    view7f0901ac.setOnClickListener(null);
    view7f0901ac = null;
  }
}
