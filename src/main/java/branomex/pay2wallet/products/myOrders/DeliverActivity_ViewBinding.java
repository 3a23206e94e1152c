/*
 * Connects DeliverActivity's annotated fields to views inside a root view and routes taps on the
 * deliver button to onDeliveryClick. unbind undoes both steps.
 */
package branomex.pay2wallet.products.myOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class DeliverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DeliverActivity target;

  /**
   * The button is kept so that unbind can remove its click listener; no field of the activity
   * holds it.
   */
  private View prdDeliverBtn;

  @UiThread
  public DeliverActivity_ViewBinding(DeliverActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverActivity_ViewBinding(final DeliverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted name only appears in that error message.
    target.prdStatus = Utils.findRequiredViewAsType(source, R.id.prdStatus, "field 'prdStatus'", MyTextView_Roboto_Regular.class);
    target.prdImage = Utils.findRequiredViewAsType(source, R.id.prdImage, "field 'prdImage'", ImageView.class);
    target.prdName = Utils.findRequiredViewAsType(source, R.id.prdName, "field 'prdName'", MyTextView_Roboto_Regular.class);
    target.prdAddress = Utils.findRequiredViewAsType(source, R.id.prdAddress, "field 'prdAddress'", MyTextView_Roboto_Regular.class);
    target.prdQty = Utils.findRequiredViewAsType(source, R.id.prdQty, "field 'prdQty'", MyTextView_Roboto_Regular.class);
    target.prdPrice = Utils.findRequiredViewAsType(source, R.id.prdPrice, "field 'prdPrice'", MyTextView_Roboto_Regular.class);
    // The view id prdLastUpdated fills the field named prdLastUpdatedOn.
    target.prdLastUpdatedOn = Utils.findRequiredViewAsType(source, R.id.prdLastUpdated, "field 'prdLastUpdatedOn'", MyTextView_Roboto_Regular.class);
    target.prdOrderedOn = Utils.findRequiredViewAsType(source, R.id.prdOrderedOn, "field 'prdOrderedOn'", MyTextView_Roboto_Regular.class);
    target.prdDeliverDetail = Utils.findRequiredViewAsType(source, R.id.prdDeliverDetail, "field 'prdDeliverDetail'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.prdDeliverBtn, "method 'onDeliveryClick'");
    prdDeliverBtn = view;
    // DebouncingOnClickListener ignores taps that follow too quickly after the first, so a fast
    // double tap sends one deliver request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeliveryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverActivity target = this.target;
    // Calling unbind twice throws an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbind.
    target.prdStatus = null;
    target.prdImage = null;
    target.prdName = null;
    target.prdAddress = null;
    target.prdQty = null;
    target.prdPrice = null;
    target.prdLastUpdatedOn = null;
    target.prdOrderedOn = null;
    target.prdDeliverDetail = null;

    prdDeliverBtn.setOnClickListener(null);
    prdDeliverBtn = null;
  }
}
