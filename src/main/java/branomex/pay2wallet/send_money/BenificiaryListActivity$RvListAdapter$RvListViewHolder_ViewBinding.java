/*
 * Looks up the five views of one beneficiary row inside the given source view and stores them in
 * the holder's fields. Utils.findRequiredViewAsType fails if an id is absent or has another type.
 * unbind clears the same fields so the holder no longer references the row's views.
 */
package branomex.pay2wallet.send_money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class BenificiaryListActivity$RvListAdapter$RvListViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private BenificiaryListActivity.RvListAdapter.RvListViewHolder target;

  @UiThread
  public BenificiaryListActivity$RvListAdapter$RvListViewHolder_ViewBinding(BenificiaryListActivity.RvListAdapter.RvListViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", MyTextView_Roboto_Regular.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.acNumber, "field 'number'", MyTextView_Roboto_Regular.class);
    target.bname = Utils.findRequiredViewAsType(source, R.id.bname, "field 'bname'", MyTextView_Roboto_Regular.class);
    target.sendImg = Utils.findRequiredViewAsType(source, R.id.sendImg, "field 'sendImg'", ImageView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.deleteImg, "field 'deleteImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BenificiaryListActivity.RvListAdapter.RvListViewHolder target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.bname = null;
    target.sendImg = null;
    target.deleteImg = null;
  }
}
