/*
 * Wires the activity's OTP input and mobile label into its fields and routes taps on the resend
 * control to resendOtp, undoing all of this in unbind. Each id is required, so a layout that lacks
 * any of them throws during construction rather than failing later. The resend view is kept only
 * so unbind can detach its listener.
 */
package branomex.pay2wallet.send_money_x;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hololo.library.otpview.OTPView;

import branomex.pay2wallet.R;

/**
 * Binds VerifyBeneficiatyActivity_X's OTP view, the phone label and the resend click. unbind()
 * reverses them.
 */
public class VerifyBeneficiatyActivity_X_ViewBinding implements Unbinder {
  private VerifyBeneficiatyActivity_X target;

  private View resendOtpView;

  @UiThread
  public VerifyBeneficiatyActivity_X_ViewBinding(VerifyBeneficiatyActivity_X target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyBeneficiatyActivity_X_ViewBinding(final VerifyBeneficiatyActivity_X target,
      View source) {
    this.target = target;

    View view;
    target.otpView = Utils.findRequiredViewAsType(source, R.id.mOtpView, "field 'otpView'", OTPView.class);
    target.mobile_textview = Utils.findRequiredViewAsType(source, R.id.mobilePHolder, "field 'mobile_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    resendOtpView = view;
    // Debounced: after one click, further clicks are ignored until a runnable posted to the view
    // re-enables them.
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
    VerifyBeneficiatyActivity_X target = this.target;
    // Because target is cleared before the fields are released, a second unbind throws here
    // instead of touching views that were already let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;
    target.mobile_textview = null;

    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
  }
}
