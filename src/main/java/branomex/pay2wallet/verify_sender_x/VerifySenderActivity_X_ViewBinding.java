/*
 * Looks up the activity's OTP entry, number label and resend button under a root view, stores the
 * first two in the activity's fields and routes resend clicks to resendOtp; unbind() reverses all
 * of it.
 */
package branomex.pay2wallet.verify_sender_x;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hololo.library.otpview.OTPView;

import branomex.pay2wallet.R;

public class VerifySenderActivity_X_ViewBinding implements Unbinder {
  private VerifySenderActivity_X target;

  /**
   * Held only so unbind() can detach the click listener from the resend button.
   */
  private View view2131296684;

  @UiThread
  public VerifySenderActivity_X_ViewBinding(VerifySenderActivity_X target) {
    // With only an activity, the window's decor view is the search root, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifySenderActivity_X_ViewBinding(final VerifySenderActivity_X target, View source) {
    this.target = target;

    View view;
    // The quoted text names the member in the error raised when the id is missing or of another
    // type.
    target.otpView = Utils.findRequiredViewAsType(source, R.id.mOtpView, "field 'otpView'", OTPView.class);
    target.mobile_textview = Utils.findRequiredViewAsType(source, R.id.mobilePHolder, "field 'mobile_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resendOtp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySenderActivity_X target = this.target;
    // A second unbind() throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;
    target.mobile_textview = null;

    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
