/*
 * Connects VerifyBeneficiatyDeleteActivity to its layout: the constructor finds the OTP view and
 * the phone label by id and sends resendOtp clicks to resendOtp(), and unbind undoes each of these
 * links.
 */
package branomex.pay2wallet.send_money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hololo.library.otpview.OTPView;

import branomex.pay2wallet.R;

public class VerifyBeneficiatyDeleteActivity_ViewBinding implements Unbinder {
  private VerifyBeneficiatyDeleteActivity target;

  private View resendOtpView;

  @UiThread
  public VerifyBeneficiatyDeleteActivity_ViewBinding(VerifyBeneficiatyDeleteActivity target) {
    // With only the activity given, view lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyBeneficiatyDeleteActivity_ViewBinding(final VerifyBeneficiatyDeleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.otpView = Utils.findRequiredViewAsType(source, R.id.mOtpView, "field 'otpView'", OTPView.class);
    target.mobile_textview = Utils.findRequiredViewAsType(source, R.id.mobilePHolder, "field 'mobile_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    resendOtpView = view;
    // Rapid repeat taps are filtered by the debouncing listener, so a burst of taps asks for one
    // OTP.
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
    VerifyBeneficiatyDeleteActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;
    target.mobile_textview = null;

    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
  }
}
