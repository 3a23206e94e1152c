/*
 * Connects TranscationFragment's annotated fields and click method to views found under a given
 * root view. The constructor looks up each required view by id, casts it to the field's type, and
 * wires the filter row's click to filterOptionDialog. unbind undoes all of this, and a binding can
 * be cleared only once.
 */
package branomex.pay2wallet.home.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Medium;

import branomex.pay2wallet.R;

public class TranscationFragment_ViewBinding implements Unbinder {
  private TranscationFragment target;

  /**
   * Kept so unbind can detach the click listener from the filter row.
   */
  private View view2131296521;

  @UiThread
  public TranscationFragment_ViewBinding(final TranscationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noTxnAvailable = Utils.findRequiredViewAsType(source, R.id.no_txn_available, "field 'noTxnAvailable'", MyTextView_Roboto_Medium.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefereshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFilterOption, "method 'filterOptionDialog'");
    view2131296521 = view;
    // DebouncingOnClickListener filters taps that come in quick succession, so a fast double tap
    // does not run filterOptionDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterOptionDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TranscationFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed view hierarchy while the fragment object lives on.
    target.recyclerView = null;
    target.progressBar = null;
    target.noTxnAvailable = null;
    target.swipeRefreshLayout = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.tvCategory = null;

    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
