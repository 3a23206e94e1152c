/*
 * Shows one stock item's details and lets the user order it. onCreate reads the stock id from the
 * intent and the saved token, then requests the details. Results come back through the ProductView
 * callbacks: OnProductReceivedByStkId fills the text views, collects the non-empty image names and
 * builds the pager with its indicator. Tapping buy checks the quantity and opens a confirmation
 * dialog whose yes button places the order, and a successful order opens the orders screen and
 * closes this one. Failures show a toast and close the screen, while network errors show a dialog.
 */
package branomex.pay2wallet.products.detailView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import customfonts.Button_Roboto_Medium;
import customfonts.MyTextView_Roboto_Bold;
import customfonts.MyTextView_Roboto_Regular;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.models.ImageModel;
import branomex.pay2wallet.models.MyOrdersResponse;
import branomex.pay2wallet.models.OrderDeliverResponse;
import branomex.pay2wallet.models.OrderDetailResponse;
import branomex.pay2wallet.models.OrderResponse;
import branomex.pay2wallet.models.ProductDetailModel;
import branomex.pay2wallet.models.ProductModel;
import branomex.pay2wallet.products.ProductView;
import branomex.pay2wallet.products.ProductViewModel;
import branomex.pay2wallet.products.myOrders.MyOrdersActivity;

public class ProductDetailActivity extends AppCompatActivity implements ProductView {
    /**
     * Static, so the last selected page index is shared by every instance of this screen and
     * outlives it; only onPageSelected writes it.
     */
    private static int currentPage = 0;
    /**
     * Set to the image count when the slider is built; static like currentPage.
     */
    private static int NUM_PAGES = 0;
    private ProductViewModel productDetailViewModel;
    /**
     * Starts as a fresh model and is replaced when the details arrive; CheckOut reads the record
     * from it.
     */
    private ProductDetailModel productDetailModel;
    private AlertDialog alertDialog;
    private String token, stk_id;
    private Context context;
    /**
     * Filled in place by OnProductReceivedByStkId and handed to the adapter, which keeps this same
     * list.
     */
    private ArrayList<ImageModel> prdImageArray = new ArrayList<>();

    @BindView(R.id.prdName)
    MyTextView_Roboto_Regular prdName;
    @BindView(R.id.prdColor)
    MyTextView_Roboto_Regular prdColor;
    @BindView(R.id.prdPrice)
    MyTextView_Roboto_Bold prdPrice;
    @BindView(R.id.prdSpec)
    MyTextView_Roboto_Regular prdSpec;
    @BindView(R.id.prdBuyNow)
    Button_Roboto_Medium prdBuyNow;
    @BindView(R.id.prdIndicator)
    CirclePageIndicator prdIndicator;
    @BindView(R.id.prdPager)
    ViewPager prdPager;
    @BindView(R.id.prdStatus)
    MyTextView_Roboto_Regular prdStatus;
    @BindView(R.id.prdQty)
    TextInputEditText prdQty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        // Created once here and reused by showProgress and hideProgress.
        alertDialog = MyHelper.getLoadingDialog(this);
        // The stock id passed under "key"; it is used both for the detail request and as the order
        // target.
        stk_id = getIntent().getStringExtra("key");

        token = SpHelper.getToken(getApplicationContext());
        productDetailViewModel = new ProductViewModel(this);
        context = this;
        productDetailModel = new ProductDetailModel();
        // Requested last, after the token, view model and model fields are set, because the
        // callbacks and CheckOut use them.
        productDetailViewModel.getStockDetail(token, stk_id);

    }

    @Override
    public void showProgress() {
        alertDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismissed, not hidden, so a finishing screen does not leak its window; showProgress can
        // still show the same dialog again.
        alertDialog.dismiss();
    }

    @Override
    public void OnFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Closing on any failure means a failed detail load or order never leaves a half-filled
        // screen open.
        finish();
    }

    @Override
    public void OnProductReceived(ProductModel productModel) {

    }

    @Override
    public void OnProductReceivedByStkId(ProductDetailModel productDetailModel) {
        // Stored so CheckOut can later build the order from the same record.
        this.productDetailModel = productDetailModel;
        prdName.setText(this.productDetailModel.getRecord().getBrand() + " - " + this
                .productDetailModel.getRecord().getModel());
        prdColor.setText(this.productDetailModel.getRecord().getColor());
        prdSpec.setText(this.productDetailModel.getRecord().getSpecification());
        prdPrice.setText(getString(R.string.currency) + this.productDetailModel.getRecord()
                .getRetPrice());
        // The status text is fixed; the record is not consulted for stock.
        prdStatus.setText("In Stock");
        prdColor.setText(this.productDetailModel.getRecord().getColor());

        // Each of the five image slots is added only when non-empty, in slot order, so a record
        // with images 1 and 3 gives a two-page slider. Each slot must be non-null, since equals is
        // called on it.
        if (!this.productDetailModel.getRecord().getImage1().equals("")) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage(this.productDetailModel.getRecord().getImage1());
            prdImageArray.add(imageModel);
        }

        if (!this.productDetailModel.getRecord().getImage2().equals("")) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage(this.productDetailModel.getRecord().getImage2());
            prdImageArray.add(imageModel);
        }
        if (!this.productDetailModel.getRecord().getImage3().equals("")) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage(this.productDetailModel.getRecord().getImage3());
            prdImageArray.add(imageModel);
        }
        if (!this.productDetailModel.getRecord().getImage4().equals("")) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage(this.productDetailModel.getRecord().getImage4());
            prdImageArray.add(imageModel);
        }
        if (!this.productDetailModel.getRecord().getImage5().equals("")) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage(this.productDetailModel.getRecord().getImage5());
            prdImageArray.add(imageModel);
        }

        // Built only after the list is filled, so the adapter's page count matches the collected
        // images.
        initImageSlider();
    }

    @Override
    public void OnOrderSuccess(OrderResponse response) {
        // Shows the server message and order id joined by " - ", for example "<message> - <id>".
        Toast.makeText(this, response.getMessage() + " - " + response.getOrderId(), Toast
                .LENGTH_LONG).show();
        // The orders screen opens before this one finishes, so going back from it does not return
        // here.
        startActivity(new Intent(getApplicationContext(), MyOrdersActivity.class));
        finish();
    }

    @Override
    public void OnOrderDetailsReceived(OrderDetailResponse orderDetailResponse) {

    }

    @Override
    public void onNetworkError(Throwable ex) {
        // IOException covers connection and read failures, reported as a lost connection; any
        // other throwable gets the generic message.
        if (ex instanceof IOException) {
            MyHelper.showDialog(this, "Failed", "Server Connection Lost.. ");
        } else {
            MyHelper.showDialog(this, "Failed", "Something went wrong.. ");
        }
    }

    private void initImageSlider() {

        prdPager.setAdapter(new ImageSlidingAdapter(this, prdImageArray));

        // Attached after the adapter is set, since the indicator reads its page count from the
        // pager.
        prdIndicator.setViewPager(prdPager);

        final float density = getResources().getDisplayMetrics().density;

        // The radius is in pixels: 5dp scaled by density, for example 5 × 2.0 = 10 px on a
        // density-2 screen.
        prdIndicator.setRadius(5 * density);

        NUM_PAGES = prdImageArray.size();

        // Set on the indicator rather than the pager, which forwards page changes from the pager
        // it is now attached to.
        prdIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void OnMyOrdersReceived(MyOrdersResponse myOrdersResponse) {

    }

    @Override
    public void OnOrderDeliverd(OrderDeliverResponse orderDeliverResponse) {

    }

    @Override
    public void OnTokenError() {

    }

    @Override
    public void onNextPageAvailable() {

    }

    @Override
    public void onNextPageNotAvailable() {

    }

    @OnClick(R.id.prdBuyNow)
    public void CheckOut() {
        String quantity = prdQty.getText().toString();
        // Only emptiness is checked here; the value is multiplied by the price in confirmationDialog.
        if (quantity.equals("")) {
            prdQty.setError("Please fill quantity");
            return;
        }
        // Until the details have arrived (or after they failed) there is nothing to order.
        if (productDetailModel.getRecord() == null) {
            return;
        }
        // The address is always sent as an empty string.
        confirmationDialog(token, quantity, stk_id, "", productDetailModel.getRecord().getBrand
                () + " - " + productDetailModel.getRecord().getModel(), productDetailModel
                .getRecord().getRetPrice());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves as back, returning to whichever screen launched this one.
        onBackPressed();
        return true;
    }

    private void confirmationDialog(final String token, final String quantity, final String
            stkId, final String address, final String productName, String price) {
        // Uses this activity as the dialog's context. A quantity or price that is not a decimal
        // number makes new BigDecimal throw while building msg, before the dialog appears.
        final Context context = this;
        // Total equals quantity times price, for example "3" and "250" give 750 and "2" and
        // "249.50" give 499.00. Decimals keep a price with paise and a quantity beyond int exact.
        final String msg = "Product Name: " + productName + "\n\nPrice: " + context.getString(R
                .string.currency) + new BigDecimal(quantity).multiply(new BigDecimal(price)).toPlainString() + "\n\nQuantity: " + quantity + "\n\n \t * Amount will be deducted form your wallet";
        // Theme_Dialog with no title and a transparent background lets the custom layout supply
        // the whole look; the window is then widened to full width.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        // Not cancelable, so back or an outside touch cannot close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        // One listener serves both buttons, telling them apart by id. Yes starts the order and
        // then dismisses, and the result arrives later through OnOrderSuccess or a failure
        // callback.
        View.OnClickListener click = view -> {
            switch (view.getId()) {
                case R.id.btn_yes:
                    productDetailViewModel.orderNow(token, stkId, quantity, address);
                    dialog.dismiss();
                    break;
                case R.id.btn_no:
                    dialog.dismiss();
                    break;
            }
        };
        dialog.findViewById(R.id.btn_yes).setOnClickListener(click);
        dialog.findViewById(R.id.btn_no).setOnClickListener(click);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        tv_title.setText("Order Confirmation");
        tv_msg.setText(msg);
        dialog.show();
    }
}
