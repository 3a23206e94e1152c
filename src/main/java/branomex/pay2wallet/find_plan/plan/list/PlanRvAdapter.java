/*
 * Adapts a list of plans to rows of the item_plan layout, each showing the plan's type, amount,
 * description and validity. The list is kept by reference, so rows read straight from the caller's
 * list. A tap on a row passes that plan's amount to the OnItemClickListener given at construction.
 */
package branomex.pay2wallet.find_plan.plan.list;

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
import branomex.pay2wallet.models.PlanResponse;

public class PlanRvAdapter extends RecyclerView.Adapter<PlanRvAdapter.PlanViewHolder>  {

    private OnItemClickListener listener;
    private List<PlanResponse.Plan> models;

    /**
     * Receives the amount text of the tapped plan, exactly as getAmount returns it.
     */
    public interface OnItemClickListener{
        void onItemClick(String amount);
    }

    public PlanRvAdapter(OnItemClickListener listener, List<PlanResponse.Plan> planModelList) {
        this.listener = listener;
        this.models = planModelList;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan,parent,false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull PlanViewHolder holder, int position ) {
        holder.planname.setText(models.get(position).getType());
        holder.planAmount.setText(models.get(position).getAmount());
        holder.plandesc.setText(models.get(position).getDescription());
        holder.planValidity.setText(models.get(position).getValidity());
        // A new listener is set on each bind, so a recycled row reports the plan at its latest
        // position rather than the one it showed before.
        holder.planItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                listener.onItemClick(models.get( position ).getAmount());
            }
        });

    }



    @Override
    public int getItemCount() {
        // The row count follows models directly, so an empty list gives no rows.
        return models.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only has to set text.
     */
    class PlanViewHolder extends RecyclerView.ViewHolder{
         MyTextView_Roboto_Regular planname;
         MyTextView_Roboto_Regular plandesc;
         MyTextView_Roboto_Regular planValidity;
         MyTextView_Roboto_Medium planAmount;
        LinearLayout planItemLayout;

        public PlanViewHolder( @NonNull View itemView ) {
            super(itemView);
            planname = itemView.findViewById( R.id.planName );
            plandesc = itemView.findViewById(R.id.plandesc);
            planValidity = itemView.findViewById(R.id.planValidity);
            planAmount = itemView.findViewById(R.id.amount);
            planItemLayout = itemView.findViewById( R.id.planItemLayout );
        }
    }
}
