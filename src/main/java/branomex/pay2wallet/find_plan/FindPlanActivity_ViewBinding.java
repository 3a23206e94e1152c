/*
 * Binds FindPlanActivity's toolbar title view and toolbar from the layout. unbind nulls both
 * fields and releases the target, so a second unbind throws IllegalStateException.
 */
package branomex.pay2wallet.find_plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class FindPlanActivity_ViewBinding implements Unbinder {
    private FindPlanActivity target;

    @UiThread
    public FindPlanActivity_ViewBinding(FindPlanActivity target) {
        // Looks up ids from the decor view, which covers the full window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPlanActivity_ViewBinding(FindPlanActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, fails here with the field named in the error
        // message.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", MyTextView_Roboto_Regular.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.find_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_title = null;
        target.toolbar = null;
    }
}
