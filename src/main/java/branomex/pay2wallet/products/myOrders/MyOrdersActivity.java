/*
 * Lists the user's orders and decides what tapping an order does. onCreate requests the orders
 * with the stored token. OnMyOrdersReceived then installs a new adapter whose click handler sends
 * orders in "DISTRIBUTER RECEIVED" or "DEALER RECEIVED" status to DeliverActivity using request
 * code 1. When that screen returns RESULT_OK, its message is shown as a toast and the list is
 * requested again. Failures appear as toasts or dialogs, and a token error sends the user back to
 * login.
 */
package branomex.pay2wallet.products.myOrders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class MyOrdersActivity extends AppCompatActivity implements ProductView {
    @BindView(R.id.ordRecycler)
    RecyclerView ordRecycler;

    /**
     * Holds this activity. It is passed to the adapter and used for the dialogs and toasts shown
     * from callbacks.
     */
    private Context context;

    private String token;
    private AlertDialog alertDialog;
    private ProductViewModel productViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        ButterKnife.bind(this);
        alertDialog = MyHelper.getLoadingDialog(this);
        productViewModel = new ProductViewModel(this);
        // The token is read once here and reused for every later myOrders reload.
        token = SpHelper.getToken(getApplicationContext());
        // The reply arrives in OnMyOrdersReceived, or in OnFailed, OnTokenError or onNetworkError.
        productViewModel.myOrders(token);
        context=this;

    }

    @Override
    public void showProgress() {
        alertDialog.show();
    }

    @Override
    public void hideProgress() {
        alertDialog.dismiss();
    }

    @Override
    public void OnOrderSuccess(OrderResponse response) {

    }

    @Override
    public void OnMyOrdersReceived(final MyOrdersResponse response) {
        // Called on every reply. Each reload creates a new adapter that replaces the old one, so
        // the whole list is rebuilt from the response.
        ordRecycler.setLayoutManager(new LinearLayoutManager(this));

        MyOrderAdapter adapter = new MyOrderAdapter(response.getRecords(), new MyOrderAdapter.OnClickListener() {
            @Override
            public void OnClick(String orderId,String status) {
                // Taps on orders with this status open nothing.
                if(status.equals("ORDER RECEIVED BY RETAILER")){
                    // already delivered, nothing to do
                }
                else if(status.equals("DISTRIBUTER RECEIVED") || status.equals("DEALER RECEIVED")) {
                    Intent i = new Intent(MyOrdersActivity.this, DeliverActivity.class);
                    i.putExtra("key", orderId);
                    // Request code 1 is the value onActivityResult checks for.
                    startActivityForResult(i, 1);
                }
                else{
                    // Any other status shows a dialog asking the user to wait.
                    MyHelper.showDialog(context,"Please wait",getString(R.string.distributor_dealer_received));
                }

            }
        },context);

        ordRecycler.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // DeliverActivity always finishes with RESULT_OK and an Intent holding a message under
        // "key", so data is present on that path. Leaving it with back gives a different result
        // code, and nothing happens.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(context,data.getStringExtra("key"),Toast.LENGTH_SHORT).show();
                productViewModel.myOrders(token);
            }
        }
    }

    @Override
    public void OnOrderDetailsReceived(OrderDetailResponse response) {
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
    public void OnOrderDeliverd(OrderDeliverResponse response) {
        // Reloads the list so that the delivered order shows its new status, then shows the
        // server's message.
        productViewModel.myOrders(token);
        MyHelper.showDialog(this,"Success",response.getMessage());
    }

    @Override
    public void OnFailed(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnTokenError() {
        // Clears the stored login. The task-clearing flags then leave the login screen as the only
        // activity.
        SpHelper.destroyLogin(this);
        Intent i=new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onNetworkError(Throwable e) {
        // Only IOException gets the message about the lost connection; any other error gets a
        // generic dialog.
        if(e instanceof IOException) {
            MyHelper.showDialog(this, "Failed", "Server connection lost... Please try again later..");
        } else {
            MyHelper.showDialog(this, "Failed", "Unknown error... Please try again later..");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like back and reports the event as handled.
        onBackPressed();
        return true;
    }
}
