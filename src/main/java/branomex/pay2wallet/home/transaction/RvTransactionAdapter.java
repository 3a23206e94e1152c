/*
 * Renders transaction records as list rows and reports a row tap as that record's order ID. The
 * adapter holds the caller's list by reference, so the owner changes that list and calls a notify
 * method to refresh. onBindViewHolder reads the record at the given position and fills the views
 * that RvTransactionViewHolder looked up once.
 */
package branomex.pay2wallet.home.transaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import customfonts.MyTextView_Roboto_Medium;
import customfonts.MyTextView_Roboto_Regular;

import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyConst;
import branomex.pay2wallet.models.TransactionResponse;

public class RvTransactionAdapter extends RecyclerView.Adapter<RvTransactionAdapter.RvTransactionViewHolder> {
    /**
     * Receives the order ID of a tapped row.
     */
    private OnItemClickListener listener;
    /**
     * Shared with the owner rather than copied here; getItemCount and every bind read it directly,
     * so in-place changes show up after a notify call.
     */
    private List<TransactionResponse.Record> models;
    private Context context;

    public RvTransactionAdapter(OnItemClickListener listener, List<TransactionResponse.Record> models
            , Context context) {
        this.listener = listener;
        this.models = models;
        this.context = context;
    }

    @NonNull
    @Override
    public RvTransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_tarnsaction, parent, false);
        return new RvTransactionViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RvTransactionViewHolder holder, int position) {

        holder.amount.setText("₹" + models.get(position).getAmount());
        holder.number.setText(String.valueOf(models.get(position).getNumber())
                + " \nOrder ID: " + models.get(position).getOrderId());

        // Only the exact success and pending constants get their own colour and text. Any other
        // status string, including an unknown one, is shown as failed.
        if (models.get(position).getStatus().equals(MyConst.TYPE_SUCCESS)) {
            holder.status.setTextColor(context.getResources().getColor(R.color.success));
            holder.status.setText("Transaction successfull");
        } else if (models.get(position).getStatus().equals(MyConst.TYPE_PENDING)) {
            holder.status.setTextColor(context.getResources().getColor(R.color.pending));
            holder.status.setText("Transaction in process");
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.failed));
            holder.status.setText("Transaction failed");
        }


        holder.billName.setText(models.get(position).getService()+"("+models.get(position).getType()+")");

        String afterTrx = "Amount after transaction: " + models.get(position).getAmtAfterTrx();
        String profitLoss;
        // The sign of the profit picks the label, and the value is printed as it is. A negative
        // profit such as -2.5 is labelled Surcharge and keeps its minus sign, while zero counts as
        // Commission.
        if (models.get(position).getProfit()<0.0){
            profitLoss="Surcharge: " + models.get(position).getProfit();
        }
        else {
            profitLoss="Commission: " + models.get(position).getProfit();
        }
        holder.amountAfterTrx.setText(afterTrx+"\n"+profitLoss);

        // Each bind sets a new listener, replacing the one left from the row's previous record, so
        // a tap reports the record bound at that moment.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(models.get(position).getOrderId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets text and
     * colours.
     */
    class RvTransactionViewHolder extends RecyclerView.ViewHolder {

        MyTextView_Roboto_Medium amount;
        MyTextView_Roboto_Regular number, status, amountAfterTrx, billName;
        LinearLayout layout;

        public RvTransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.amount);
            number = itemView.findViewById(R.id.phnNo);
            layout = itemView.findViewById(R.id.tLayout);
            status = itemView.findViewById(R.id.status);
            billName = itemView.findViewById(R.id.billName);
            amountAfterTrx = itemView.findViewById(R.id.amountAfterTrx);
        }
    }

    /**
     * Implemented by the screen that owns the list, to react to a row tap.
     */
    public interface OnItemClickListener {
        void onItemClick(String tid);
    }

}
