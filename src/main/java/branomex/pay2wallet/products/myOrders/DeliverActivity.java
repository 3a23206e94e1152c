/*
 * Shows the details of one order and lets the user mark it as delivered, then hands the outcome
 * back to the screen that opened it. onCreate reads the order id and the stored token and asks
 * ProductViewModel for the order details, with this activity as the ProductView that receives the
 * callbacks. OnOrderDetailsReceived fills the views. The deliver button calls deliverOrder. Both
 * OnOrderDeliverd and OnFailed put a message under the "key" extra and finish with RESULT_OK. A
 * token error clears the login and restarts the app at the login screen.
 */
package branomex.pay2wallet.products.myOrders;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import customfonts.MyTextView_Roboto_Regular;

import java.io.IOException;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.MyOrdersResponse;
import branomex.pay2wallet.models.OrderDeliverResponse;
import branomex.pay2wallet.models.OrderDetailResponse;
import branomex.pay2wallet.models.OrderResponse;
import branomex.pay2wallet.models.ProductDetailModel;
import branomex.pay2wallet.models.ProductModel;
import branomex.pay2wallet.products.ProductView;
import branomex.pay2wallet.products.ProductViewModel;

public class DeliverActivity extends AppCompatActivity implements ProductView {
    @BindView(R.id.prdDeliverDetail)
    ConstraintLayout prdDeliverDetail;

    @BindView(R.id.prdStatus)
    MyTextView_Roboto_Regular prdStatus;

    @BindView(R.id.prdImage)
    ImageView prdImage;

    @BindView(R.id.prdName)
    MyTextView_Roboto_Regular prdName;

    @BindView(R.id.prdAddress)
    MyTextView_Roboto_Regular prdAddress;

    @BindView(R.id.prdQty)
    MyTextView_Roboto_Regular prdQty;

    @BindView(R.id.prdPrice)
    MyTextView_Roboto_Regular prdPrice;

    @BindView(R.id.prdLastUpdated)
    MyTextView_Roboto_Regular prdLastUpdatedOn;

    @BindView(R.id.prdOrderedOn)
    MyTextView_Roboto_Regular prdOrderedOn;

    /**
     * Created in onCreate with this activity as its callback target, so every response from it
     * arrives at one of the ProductView methods below.
     */
    private ProductViewModel productViewModel;
    private String token;
    /**
     * Comes from the "key" extra and is sent with both the detail request and the deliver request,
     * so both act on the same order.
     */
    private String order_id;
    /**
     * Loading dialog that showProgress and hideProgress toggle.
     */
    private AlertDialog ordAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // window's content that this call installs.
        ButterKnife.bind(this);
        // MyOrdersActivity puts the tapped order's id under "key" before it starts this screen.
        order_id=getIntent().getStringExtra("key");
        // The dialog is built before the first request is issued, since showProgress and
        // hideProgress use it.
        ordAlert = MyHelper.getLoadingDialog(this);
        token = SpHelper.getToken(this);
        productViewModel = new ProductViewModel(this);
        // The result comes back through OnOrderDetailsReceived, or through OnFailed, OnTokenError
        // or onNetworkError.
        productViewModel.getOrderDetail(token,order_id);
    }

    @Override
    public void showProgress() {
        ordAlert.show();
    }

    @Override
    public void hideProgress() {
        ordAlert.dismiss();
    }

    /**
     * This screen asks only for order details and delivery, so the remaining ProductView callbacks
     * are left empty.
     */
    @Override
    public void OnOrderSuccess(OrderResponse response) {

    }

    @Override
    public void OnMyOrdersReceived(MyOrdersResponse response) {

    }

    @Override
    public void OnProductReceived(ProductModel model) {

    }

    @Override
    public void OnProductReceivedByStkId(ProductDetailModel record) {

    }

    @Override
    public void onNextPageAvailable() {

    }

    @Override
    public void onNextPageNotAvailable() {

    }

    @Override
    public void OnOrderDetailsReceived(final OrderDetailResponse response) {

        // Setting the detail block visible here keeps it on screen once a response has been
        // received.
        prdDeliverDetail.setVisibility(View.VISIBLE);
        // The image field from the record is added after a fixed base path, so it must be a
        // relative name.
        Glide.with(this).load("https://images.example/products/"+response.getRecords().getImage()).into(prdImage);
        prdName.setText(response.getRecords().getPrdDetail());
        // Quantity and amount get text prefixes; for example, a quantity of 2 and an amount of 150
        // show as "Quantity: 2" and "Rs.150".
        prdQty.setText("Quantity: "+response.getRecords().getQuantity());
        prdPrice.setText("Rs."+response.getRecords().getAmount());
        prdLastUpdatedOn.setText(response.getRecords().getLastUpdatedOn());
        prdOrderedOn.setText(response.getRecords().getOrderedOn());
        prdAddress.setText(response.getRecords().getAddress());
        prdStatus.setText(response.getRecords().getStatus());
    }



    @Override
    public void OnOrderDeliverd(OrderDeliverResponse response) {
        Intent i=new Intent();
        // The caller reads this message from "key" in onActivityResult, shows it as a toast and
        // reloads its list.
        i.putExtra("key",response.getMessage());
        setResult(RESULT_OK,i);
        finish();
    }

    @Override
    public void OnFailed(String message) {
        // A failure is returned the same way as a success, with RESULT_OK and the message under
        // "key", so the caller also toasts it and reloads.
        Intent i=new Intent();
        i.putExtra("key",message);
        setResult(RESULT_OK,i);
        finish();
    }

    @Override
    public void OnTokenError() {
        SpHelper.destroyLogin(this);
        Intent i=new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to this screen after logging out.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @OnClick(R.id.prdDeliverBtn)
    public void onDeliveryClick() {
        // Reuses the token and order id from onCreate; the reply arrives in OnOrderDeliverd or
        // OnFailed.
        productViewModel.deliverOrder(token,order_id);
    }

    @Override
    public void onNetworkError(Throwable e) {
        // IOException covers lost or failed connections; any other Throwable has its toString
        // added to the dialog text.
        if(e instanceof IOException) {
            MyHelper.showDialog(this, "Failed", "Server connection lost... Please try again later..");
        } else {
            MyHelper.showDialog(this, "Failed", "Unknown error... Please try again later.." + e.toString());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like back; returning true tells the framework the event
        // was handled.
        onBackPressed();
        return true;
    }
}
