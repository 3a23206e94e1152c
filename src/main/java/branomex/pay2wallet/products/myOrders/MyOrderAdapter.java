/*
 * Shows a list of order records in a RecyclerView. Each row displays the name, image, quantity,
 * dates, price and status of an order, and the status text is coloured according to its value.
 * Tapping a row's card sends that order's id and status to the OnClickListener passed in. The
 * adapter keeps the list reference it was given, and it uses the supplied Context for image
 * loading and for resolving colours.
 */
package branomex.pay2wallet.products.myOrders;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import customfonts.Button_Roboto_Medium;
import customfonts.MyTextView_Roboto_Regular;

import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.models.MyOrdersResponse;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyOrderViewHolder> {

    /**
     * getItemCount and every bind read this list directly, so it must not be null.
     */
    private List<MyOrdersResponse.Record> records;
    private OnClickListener listener;
    private Context context;

    public MyOrderAdapter(final List<MyOrdersResponse.Record> records, OnClickListener listener,Context context) {
        this.records = records;
        this.listener=listener;
        this.context=context;
    }

    @NonNull
    @Override
    public MyOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to the RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_myorders, parent, false);
        return new MyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyOrderViewHolder myOrderViewHolder, final int position) {

        myOrderViewHolder.prdName.setText(records.get(position).getPrdDetail());
        // The record's image field is added after a fixed base path, and Glide loads the result
        // into the row's ImageView.
        Glide.with(context).load("https://images.example/products/"+records.get(position).getImage()).into(myOrderViewHolder.prdImage);
        // The listener keeps the position from the time of binding and looks up that record's
        // order id and status when the card is tapped.
        myOrderViewHolder.prdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnClick(records.get(position).getOrderId(),records.get(position).getStatus());
            }
        });
        myOrderViewHolder.prdQty.setText("Quantity: "+records.get(position).getQuantity());
        myOrderViewHolder.prdLastUpdatedOn.setText(records.get(position).getLastUpdatedOn());
        myOrderViewHolder.prdOrderOn.setText(records.get(position).getOrderedOn());
        // The status is compared with equals, so it must not be null. For example, "DEALER
        // RECEIVED" gets the success colour, and any status outside the three listed here gets the
        // pending colour.
        if(records.get(position).getStatus().equals("DISTRIBUTER RECEIVED") || records.get(position).getStatus().equals("DEALER RECEIVED")) {
            myOrderViewHolder.prdStatus.setTextColor(context.getResources().getColor(R.color.success));
            myOrderViewHolder.prdStatus.setText(records.get(position).getStatus());
        }
        else if(records.get(position).getStatus().equals("ORDER RECEIVED BY RETAILER")){
            myOrderViewHolder.prdStatus.setTextColor(context.getResources().getColor(R.color.success));
            myOrderViewHolder.prdStatus.setText(records.get(position).getStatus());
        }
        else{
            myOrderViewHolder.prdStatus.setText(records.get(position).getStatus());
            myOrderViewHolder.prdStatus.setTextColor(context.getResources().getColor(R.color.pending));
            myOrderViewHolder.prdStatus.setText(records.get(position).getStatus());
        }
        // For example, an amount of 499 is shown as "Rs.499".
        myOrderViewHolder.prdPrice.setText("Rs."+records.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * The receiver gets the tapped order's id and its raw status string, and it decides what to do
     * with them.
     */
    public interface OnClickListener{
        void OnClick(String id,String status);
    }

    public class MyOrderViewHolder extends RecyclerView.ViewHolder {

        MyTextView_Roboto_Regular prdName,prdQty,prdPrice,prdOrderOn,prdLastUpdatedOn,prdStatus;
        Button_Roboto_Medium prdReceived;
        ImageView prdImage;
        CardView prdCard;

        /**
         * The child views are looked up once per inflated row, and onBindViewHolder then reuses
         * them for each record shown in that row.
         */
        public MyOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            prdName=itemView.findViewById(R.id.prdName);
            prdQty=itemView.findViewById(R.id.prdQty);
            prdPrice=itemView.findViewById(R.id.prdPrice);
            prdOrderOn=itemView.findViewById(R.id.prdOrderedOn);
            prdLastUpdatedOn=itemView.findViewById(R.id.prdLastUpdated);
            prdStatus=itemView.findViewById(R.id.prdStatus);
            prdReceived=itemView.findViewById(R.id.prdReceived);
            prdImage=itemView.findViewById(R.id.prdImage);
            prdCard=itemView.findViewById(R.id.prdCard);
        }
    }
}
