/*
 * Connects OtpActivity's OTP entry view and number label to its layout, and routes the resend
 * button's clicks to resendOtp. unbind reverses this and can run only once.
 */
package branomex.pay2wallet.otp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hololo.library.otpview.OTPView;

import branomex.pay2wallet.R;

public class OtpActivity_ViewBinding implements Unbinder {
  private OtpActivity target;

  private View view2131296684;

  @UiThread
  public OtpActivity_ViewBinding(OtpActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpActivity_ViewBinding(final OtpActivity target, View source) {
    this.target = target;

    View view;
    target.otpView = Utils.findRequiredViewAsType(source, R.id.mOtpView, "field 'otpView'", OTPView.class);
    target.mobile_textview = Utils.findRequiredViewAsType(source, R.id.mobilePHolder, "field 'mobile_textview'", TextView.class);
    // The button must exist in the layout; binding throws if it is absent.
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOtp();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OtpActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;
    target.mobile_textview = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
