/*
 * Shows one stock item, fetched by the id passed in the intent's "key" extra, and lets the user
 * order a quantity to an address after a confirmation dialog. onCreate asks ProductViewModel for
 * the stock detail, and OnProductReceivedByStkId stores the reply in productDetail and fills the
 * views. CheckOut reads that stored record to build the dialog, and the dialog's yes button sends
 * the order through the same view model. OrderActivity handles the progress, token, failure and
 * order-success callbacks from ProductView, while its listing, order-history and paging callbacks
 * are empty.
 */
package branomex.pay2wallet.products.orderView;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import customfonts.Button_Roboto_Medium;
import customfonts.MyTextView_Roboto_Regular;

import java.io.IOException;
import java.math.BigDecimal;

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
import branomex.pay2wallet.products.myOrders.MyOrdersActivity;

public class OrderActivity extends AppCompatActivity implements ProductView{

    @BindView(R.id.prdImage)
    ImageView prdImage;
    @BindView(R.id.prdPrice ) MyTextView_Roboto_Regular prdPrice;
    @BindView(R.id.prdStatus) MyTextView_Roboto_Regular prdStatus;
    @BindView(R.id.prdQty ) TextInputEditText prdQty;
    @BindView(R.id.prdAddress ) TextInputEditText prdAddress;
    @BindView(R.id.prdName ) MyTextView_Roboto_Regular prdName;
    @BindView(R.id.prdProceed ) Button_Roboto_Medium prdProceed;

    /**
     * stk_id comes from the intent and token from SpHelper, both read once in onCreate and reused
     * for the fetch and the order.
     */
    private String stk_id,token;
    /**
     * Starts as an empty model and is replaced by the fetched detail, so CheckOut can test its
     * record instead of testing the field for null.
     */
    private ProductDetailModel productDetail;
    private ProductViewModel productViewModel;
    /**
     * This one loading dialog is shown by showProgress and dismissed by hideProgress.
     */
    private AlertDialog prdAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        productDetail = new ProductDetailModel();
        // The loading dialog is created before the fetch starts, because showProgress may be
        // called by the view model while the fetch runs.
        prdAlertDialog = MyHelper.getLoadingDialog(this);
        productViewModel = new ProductViewModel(this);
        stk_id = getIntent().getStringExtra("key");
        token = SpHelper.getToken(getApplicationContext());

        //Calling the fetch method here
        productViewModel.getStockDetail(token,stk_id);

    }




    @Override
    public void showProgress() {
        prdAlertDialog.show();
    }

    @Override
    public void hideProgress() {
        prdAlertDialog.dismiss();
    }

    @Override
    public void OnTokenError() {
        // Clears the stored login first, then opens login with NEW_TASK and CLEAR_TASK, so back
        // cannot return to this screen.
        SpHelper.destroyLogin(this);
        Intent loginIntent  = new Intent(this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void OnFailed(String msg) {
        // A failed request ends the screen after the toast, unlike a network error, which keeps it
        // open behind a dialog.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onNetworkError(Throwable e) {
        // An IOException is reported as a lost connection, and any other throwable is reported as
        // an unknown error.
        if(e instanceof IOException){
            MyHelper.showDialog(this,"Failed","Server connection lost. Please try again. " );
        }else{
            MyHelper.showDialog(this,"Failed","Unknown error. Please try again. ");
        }
    }

    @Override
    public void OnProductReceived(ProductModel model) {

    }



    @Override
    public void OnProductReceivedByStkId(ProductDetailModel model) {

        productDetail = model;

        // The image path is a fixed storage prefix plus the record's first image name, and Glide
        // loads it into prdImage in the background.
        Glide.with(this).load("https://s3.ap-south-1.amazonaws.com/example-bucket/"+productDetail.getRecord().getImage1()).into(prdImage);
        // Written as "brand - model", the same text CheckOut passes to the dialog as the product
        // name.
        prdName.setText( productDetail.getRecord().getBrand()+" - "+productDetail.getRecord().getModel());
        // The price is shown as the server sends it, with only the "Rs." prefix added.
        prdPrice.setText("Rs."+productDetail.getRecord().getRetPrice());
        // Only an in-stock value of exactly 1 counts as in stock, and any other value shows the
        // out-of-stock text in the failure colour.
        if(productDetail.getRecord().getInStock() == 1) {
            prdStatus.setText(getString(R.string.in_stk));
            prdStatus.setTextColor(getResources().getColor(R.color.success));
        }else {
            prdStatus.setText(getString(R.string.out_stk));
            prdStatus.setTextColor(getResources().getColor(R.color.failed));
        }
    }

    @Override
    public void OnOrderSuccess(OrderResponse response) {

        // The toast shows the server message and the new order id together, for example "message -
        // 1234".
        Toast.makeText(this, response.getMessage()+" - "+response.getOrderId(), Toast.LENGTH_LONG).show();
        // Opens the order list and finishes, so back does not reopen the order form for the same
        // order.
        startActivity(new Intent(getApplicationContext(),MyOrdersActivity.class));
        finish();
    }

    @Override
    public void OnMyOrdersReceived(MyOrdersResponse response) {

    }

    @Override
    public void OnOrderDetailsReceived(OrderDetailResponse response) {

    }

    @Override
    public void OnOrderDeliverd(OrderDeliverResponse response) {

    }

    @Override
    public void onNextPageAvailable() {

    }

    @Override
    public void onNextPageNotAvailable() {

    }

    private void confirmationDialog(String token, String quantity,String stkId,String address,String productName,String price){

        // The shown total is quantity times unit price, as decimals so a price with paise or a
        // quantity beyond int stays exact. For example, quantity "3" and price "250" give Rs.750,
        // "2" and "249.50" give Rs.499.00.
        String message ="Product Name: "+productName+"\n\nPrice: Rs."+new BigDecimal(quantity).multiply(new BigDecimal(price)).toPlainString()
                        +"\n\nQuantity: "+quantity+"\n\n \t * Amount will deduct form your wallet";

        // A titleless dialog on a transparent window, so the layout's own background shows,
        // stretched to full width.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        // Non-cancelable, so back and outside taps do nothing and only btn_yes or btn_no closes
        // it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        // One listener serves both buttons and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.btn_no:
                        dialog.dismiss();
                        break;
                    case R.id.btn_yes:
                        //api call for placing the order

                        productViewModel.orderNow(token, stkId,quantity,address);
                        // The dialog closes as soon as the request is issued, so another tap
                        // cannot send the same order twice from it.
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btn_yes).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_no).setOnClickListener(listener);

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        tvTitle.setText("Order Confirmation");
        tvMsg.setText(message);



        dialog.show();
    }

    /**
     * Called through the binding's debouncing listener when prdProceed is tapped.
     */
    @OnClick(R.id.prdProceed) public void CheckOut(){


            String prdQtyStr = prdQty.getText().toString();
            // Only a fully empty quantity is rejected, and the error is shown on the field itself.
            if(prdQtyStr.equals("")){
                prdQty.setError("Please fill quantity");
                return;
            }
            // The placeholder has no record until the stock detail has arrived, so nothing to order.
            if (productDetail.getRecord() == null) {
                return;
            }

            // The address is passed as typed and may be empty, and the price comes from the
            // fetched record rather than the screen.
            confirmationDialog(token,prdQtyStr,stk_id,prdAddress.getText().toString(), productDetail.getRecord().getBrand()+" - "+productDetail.getRecord().getModel(),productDetail.getRecord().getRetPrice() );


    }

    @Override
    public boolean onSupportNavigateUp(){
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }


}
