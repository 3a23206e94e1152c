/*
 * Connects UserCreationActivity's annotated fields to views in its layout and wires clicks on the
 * date-of-birth field to showDatePickerDialog. The one-argument constructor searches the
 * activity's decor view. unbind reverses every assignment and may be called only once.
 */
package branomex.pay2wallet.UserCreation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.angmarch.views.NiceSpinner;

import branomex.pay2wallet.R;

public class UserCreationActivity_ViewBinding implements Unbinder {
    private UserCreationActivity target;

    private View userDobView;


    @UiThread
    public UserCreationActivity_ViewBinding(UserCreationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCreationActivity_ViewBinding(UserCreationActivity target, View source) {
        this.target = target;

        View view;
        // If the layout lacks the id, findRequiredView throws with this description naming the
        // field and method, so a missing view shows up at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.userDob, "field 'userDob' and method 'showDatePickerDialog'");
        target.userDob = Utils.castView(view, R.id.userDob, "field 'userDob'", TextInputEditText.class);

        userDobView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // opens one date dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showDatePickerDialog();
            }
        });

        // Each lookup also checks the view's class and fails if the id names a different widget
        // type.
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextInputEditText.class);
        target.userEmail = Utils.findRequiredViewAsType(source, R.id.userEmail, "field 'userEmail'", TextInputEditText.class);
        target.userMobile = Utils.findRequiredViewAsType(source, R.id.userMobile, "field 'userMobile'", TextInputEditText.class);
        target.userGST = Utils.findRequiredViewAsType(source, R.id.userGST, "field 'userGST'", TextInputEditText.class);
        target.userPAN = Utils.findRequiredViewAsType(source, R.id.userPAN, "field 'userPAN'", TextInputEditText.class);
        target.userPackSpinner = Utils.findRequiredViewAsType(source, R.id.userPack, "field 'userPackSpinner'", NiceSpinner.class);
        target.userOpeningBalance = Utils.findRequiredViewAsType(source, R.id.userOpeningBalance, "field 'userOpeningBalance'", TextInputEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCreationActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userDob = null;
        target.userName = null;
        target.userEmail = null;
        target.userMobile = null;
        target.userGST = null;
        target.userPAN = null;
        target.userPackSpinner = null;
        target.userOpeningBalance = null;

        // The click listener is removed too, so the view no longer calls back into the activity.
        userDobView.setOnClickListener(null);
        userDobView = null;

    }
}
