/*
 * Connects OrderActivity's fields to views found under one root view and sends taps on the proceed
 * button to CheckOut. The one-argument constructor uses the window's decor view as that root, so
 * it must run after setContentView. unbind nulls every field and removes the click listener, and a
 * second call throws IllegalStateException.
 */
package branomex.pay2wallet.products.orderView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import customfonts.Button_Roboto_Medium;
import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields, and set to null to mark the bindings as
   * cleared.
   */
  private OrderActivity target;

  /**
   * Holds the proceed button so unbind can remove its listener after the field has been nulled.
   */
  private View view7f090198;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails straight away if the id is missing from the layout or its view is of
    // another type.
    target.prdImage = Utils.findRequiredViewAsType(source, R.id.prdImage, "field 'prdImage'", ImageView.class);
    target.prdPrice = Utils.findRequiredViewAsType(source, R.id.prdPrice, "field 'prdPrice'", MyTextView_Roboto_Regular.class);
    target.prdStatus = Utils.findRequiredViewAsType(source, R.id.prdStatus, "field 'prdStatus'", MyTextView_Roboto_Regular.class);
    target.prdQty = Utils.findRequiredViewAsType(source, R.id.prdQty, "field 'prdQty'", TextInputEditText.class);
    target.prdAddress = Utils.findRequiredViewAsType(source, R.id.prdAddress, "field 'prdAddress'", TextInputEditText.class);
    target.prdName = Utils.findRequiredViewAsType(source, R.id.prdName, "field 'prdName'", MyTextView_Roboto_Regular.class);
    // The button is found once as a plain View, then used both for the typed field and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.prdProceed, "field 'prdProceed' and method 'CheckOut'");
    target.prdProceed = Utils.castView(view, R.id.prdProceed, "field 'prdProceed'", Button_Roboto_Medium.class);
    view7f090198 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap leads to a single
    // CheckOut call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.CheckOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind hits this check instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prdImage = null;
    target.prdPrice = null;
    target.prdStatus = null;
    target.prdQty = null;
    target.prdAddress = null;
    target.prdName = null;
    target.prdProceed = null;

    view7f090198.setOnClickListener(null);
    view7f090198 = null;
  }
}
