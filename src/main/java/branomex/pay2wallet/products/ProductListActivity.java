/*
 * onCreate asks the presenter for page 1, each reply's records are appended to one shared list the
 * adapter reads, and the presenter's page callbacks arm or disarm the scroll listener, which asks
 * for the next page at the bottom. A failed reply closes the screen, a token error sends the user
 * to login, and network errors show a dialog.
 */
package branomex.pay2wallet.products;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.MyOrdersResponse;
import branomex.pay2wallet.models.OrderDeliverResponse;
import branomex.pay2wallet.models.OrderDetailResponse;
import branomex.pay2wallet.models.OrderResponse;
import branomex.pay2wallet.models.ProductDetailModel;
import branomex.pay2wallet.models.ProductModel;
import branomex.pay2wallet.products.detailView.ProductDetailActivity;

/**
 * The accessories in stock, a page at a time: the next page is asked for when the list is
 * scrolled to its end. A tap opens the product.
 */
public class ProductListActivity extends AppCompatActivity implements ProductView {

    /**
     * Shared by the adapter and the reply callbacks; it only grows, one page at a time, and is
     * never cleared.
     */
    private final List<ProductModel.Record> records = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private ProductViewModel presenter;
    private AlertDialog alertDialog;
    private String token;
    /**
     * The last page asked for; it starts at 1 and moves up before each further request.
     */
    private int page = 1;
    /**
     * Set from each reply's last page; cleared while a page is being asked, so each page is
     * asked once.
     */
    private boolean canGoNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Must exist before the first getStocks call, since showProgress and hideProgress use it
        // without a null check.
        alertDialog = MyHelper.getLoadingDialog(this);
        token = SpHelper.getToken(getApplicationContext());
        presenter = new ProductViewModel(this);

        RecyclerView recyclerView = findViewById(R.id.prdRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false only when the list cannot move further down,
                // that is, its end is in view.
                if (!recyclerView.canScrollVertically(1) && canGoNext) {
                    // Disarmed before the request so further scroll events during loading do not
                    // ask for the same page again; page goes from 1 to 2 once rather than climbing
                    // on to 3.
                    canGoNext = false;
                    page++;
                    presenter.getStocks(token, MyConst.TYPE_ACCESSORY, String.valueOf(page));
                }
            }
        });
        presenter.getStocks(token, MyConst.TYPE_ACCESSORY, String.valueOf(page));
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
    public void OnProductReceived(ProductModel productModel) {
        // Each page is added below the ones already shown.
        records.addAll(productModel.getRecords());
        // Tells the adapter everything changed, so all visible rows are bound again, not only the
        // appended ones.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNextPageAvailable() {
        canGoNext = true;
    }

    @Override
    public void onNextPageNotAvailable() {
        canGoNext = false;
    }

    @Override
    public void OnFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Any failed page, even a later one, closes the whole list.
        finish();
    }

    @Override
    public void OnTokenError() {
        SpHelper.destroyLogin(this);
        Intent i = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so Back from login cannot return to this
        // screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onNetworkError(Throwable ex) {
        // IOException marks a connection or transport failure; any other throwable gets the
        // generic message.
        if (ex instanceof IOException) {
            MyHelper.showDialog(this, "Failed", "Server Connection Lost.. ");
        } else {
            MyHelper.showDialog(this, "Failed", "Something went wrong.. ");
        }
    }

    /**
     * These order and detail callbacks of ProductView stay empty, as this screen only asks for
     * stock pages.
     */
    @Override
    public void OnProductReceivedByStkId(ProductDetailModel productDetailModel) {

    }

    @Override
    public void OnOrderSuccess(OrderResponse response) {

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

    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ProductModel.Record record = records.get(position);
            holder.name.setText(record.getBrand() + " - " + record.getModel());
            // Price is shown as sent after a rupee sign, so "250" becomes ₹250.
            holder.price.setText("₹" + record.getRetPrice());
            // The listener is set again on every bind, so a recycled row opens the record it now
            // shows.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(ProductListActivity.this, ProductDetailActivity.class);
                // The stock id goes in the "key" extra, which the detail screen is opened with.
                intent.putExtra("key", record.getStkId());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name, price;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.prdName);
                price = itemView.findViewById(R.id.prdPrice);
            }
        }
    }
}
