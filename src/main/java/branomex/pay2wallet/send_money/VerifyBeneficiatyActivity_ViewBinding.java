/*
 * Connects VerifyBeneficiatyActivity to its layout: the constructor finds the OTP view and the
 * phone label by id and sends resendOtp clicks to resendOtp(), and unbind removes these links.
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

public class VerifyBeneficiatyActivity_ViewBinding implements Unbinder {
  private VerifyBeneficiatyActivity target;

  private View resendOtpView;

  @UiThread
  public VerifyBeneficiatyActivity_ViewBinding(VerifyBeneficiatyActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyBeneficiatyActivity_ViewBinding(final VerifyBeneficiatyActivity target,
      View source) {
    this.target = target;

    View view;
    target.otpView = Utils.findRequiredViewAsType(source, R.id.mOtpView, "field 'otpView'", OTPView.class);
    target.mobile_textview = Utils.findRequiredViewAsType(source, R.id.mobilePHolder, "field 'mobile_textview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resendOtp, "method 'resendOtp'");
    resendOtpView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps asks for one OTP.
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
    VerifyBeneficiatyActivity target = this.target;
    // The first unbind nulls target, so a second call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpView = null;
    target.mobile_textview = null;

    resendOtpView.setOnClickListener(null);
    resendOtpView = null;
  }
}
