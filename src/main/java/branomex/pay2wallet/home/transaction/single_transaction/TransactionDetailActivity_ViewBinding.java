/*
 * Fills the activity's @BindView fields. On construction it looks up each id inside a source view
 * and assigns the view, cast to the field's type, to the matching field. unbind nulls those fields
 * and can run only once.
 */
package branomex.pay2wallet.home.transaction.single_transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Medium;
import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.tvTrId = Utils.findRequiredViewAsType(source, R.id.tid, "field 'tvTrId'", MyTextView_Roboto_Regular.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefereshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.td, "field 'tvdate'", MyTextView_Roboto_Regular.class);
    target.tvnumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'tvnumber'", MyTextView_Roboto_Regular.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'tvstatus'", MyTextView_Roboto_Regular.class);
    target.ttype = Utils.findRequiredViewAsType(source, R.id.ttype, "field 'ttype'", MyTextView_Roboto_Regular.class);
    target.tvamount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tvamount'", MyTextView_Roboto_Medium.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // The target is cleared before the fields, so any second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrId = null;
    target.swipeRefreshLayout = null;
    target.tvdate = null;
    target.tvnumber = null;
    target.tvstatus = null;
    target.ttype = null;
    target.tvamount = null;
    target.toolbar = null;
  }
}
