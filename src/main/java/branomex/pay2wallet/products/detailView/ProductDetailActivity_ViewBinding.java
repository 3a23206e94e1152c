/*
 * Connects ProductDetailActivity to its views. The constructor looks up each bound id under the
 * given root, checks its type and stores it in the matching activity field, and makes the buy
 * button run CheckOut on click. The one-argument constructor uses the window's decor view as the
 * root, so it must run after setContentView. unbind clears those fields and the click listener,
 * and it may be called only once.
 */
package branomex.pay2wallet.products.detailView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import customfonts.Button_Roboto_Medium;
import customfonts.MyTextView_Roboto_Bold;
import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    /**
     * Holds the buy button so unbind can remove its listener.
     */
    private View view2131296646;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or of another type makes the lookup throw, naming the
        // field in the message.
        target.prdName = Utils.findRequiredViewAsType(source, R.id.prdName, "field 'prdName'", MyTextView_Roboto_Regular.class);
        target.prdColor = Utils.findRequiredViewAsType(source, R.id.prdColor, "field 'prdColor'", MyTextView_Roboto_Regular.class);
        target.prdPrice = Utils.findRequiredViewAsType(source, R.id.prdPrice, "field 'prdPrice'", MyTextView_Roboto_Bold.class);
        target.prdSpec = Utils.findRequiredViewAsType(source, R.id.prdSpec, "field 'prdSpec'", MyTextView_Roboto_Regular.class);
        // The button is looked up once for both the field and the click method, then cast.
        view = Utils.findRequiredView(source, R.id.prdBuyNow, "field 'prdBuyNow' and method 'CheckOut'");
        target.prdBuyNow = Utils.castView(view, R.id.prdBuyNow, "field 'prdBuyNow'", Button_Roboto_Medium.class);
        view2131296646 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap runs CheckOut once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.CheckOut();
            }
        });
        target.prdIndicator = Utils.findRequiredViewAsType(source, R.id.prdIndicator, "field 'prdIndicator'", CirclePageIndicator.class);
        target.prdPager = Utils.findRequiredViewAsType(source, R.id.prdPager, "field 'prdPager'", ViewPager.class);
        target.prdStatus = Utils.findRequiredViewAsType(source, R.id.prdStatus, "field 'prdStatus'", MyTextView_Roboto_Regular.class);
        target.prdQty = Utils.findRequiredViewAsType(source, R.id.prdQty, "field 'prdQty'", TextInputEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prdName = null;
        target.prdColor = null;
        target.prdPrice = null;
        target.prdSpec = null;
        target.prdBuyNow = null;
        target.prdIndicator = null;
        target.prdPager = null;
        target.prdStatus = null;
        target.prdQty = null;

        // Removing the listener drops the button's reference back to the activity.
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
    }
}
