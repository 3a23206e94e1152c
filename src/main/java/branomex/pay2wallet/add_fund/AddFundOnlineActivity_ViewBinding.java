/*
 * Binds the add-fund screen's views into an AddFundOnlineActivity and wires its continue button to
 * paymentRequest. The constructor looks up each required view by id under the given root. unbind
 * reverses this: it clears the target's fields and the button listener, so a second unbind throws.
 */
package branomex.pay2wallet.add_fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import branomex.pay2wallet.R;

public class AddFundOnlineActivity_ViewBinding implements Unbinder {
    private AddFundOnlineActivity target;

    private View view2131296355;

    @UiThread
    public AddFundOnlineActivity_ViewBinding(AddFundOnlineActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFundOnlineActivity_ViewBinding(final AddFundOnlineActivity target, View source) {
        this.target = target;

        View view;
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", TextInputEditText.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", TextInputEditText.class);
        view = Utils.findRequiredView(source, R.id.btcontinue, "field 'btcontinue' and method 'paymentRequest'");
        target.btcontinue = Utils.castView(view, R.id.btcontinue, "field 'btcontinue'", Button.class);
        // Kept so unbind can detach the click listener from this same view.
        view2131296355 = view;
        // Butter Knife's debouncing listener ignores further clicks until it re-enables itself, so
        // a burst of taps does not repeat paymentRequest.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentRequest();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFundOnlineActivity target = this.target;
        // Clearing target first makes any later unbind fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAmount = null;
        target.etRemarks = null;
        target.btcontinue = null;
        target.toolbar = null;

        view2131296355.setOnClickListener(null);
        view2131296355 = null;
    }
}
