/*
 * Adapts a list of circles to rows of the state_item layout, each showing the circle name with its
 * first letter as a badge. The list is held by reference, so rows reflect whatever the owner adds
 * before notifying. A tap passes that circle's code to the listener.
 */
package branomex.pay2wallet.find_plan.state;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import customfonts.MyTextView_Roboto_Regular;

import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.models.CircleResponse;

public class StateRvAdapter extends RecyclerView.Adapter<StateRvAdapter.StateRvViewHolder>  {

    public interface OnItemClickListener{
        void onItemClick(String code);
    }
    private List<CircleResponse.Datum> models;
    private OnItemClickListener listener;

    public StateRvAdapter(List<CircleResponse.Datum> models, OnItemClickListener listener) {
        this.models = models;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StateRvViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( parent.getContext()).inflate( R.layout.state_item,parent,false);
        return new StateRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder( @NonNull StateRvViewHolder holder, int position ) {
        String circleName = models.get(position).getCircle();
        holder.stateName.setText(circleName);
        // The name must be non-empty, since charAt(0) throws on an empty string; for "Delhi" the
        // badge shows "D".
        holder.startLetter.setText(String.valueOf(circleName.charAt(0)));

        // The listener is set again on each bind, so a recycled row reports the code of the circle
        // at its current position.
        holder.state_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                listener.onItemClick(models.get(position).getCode());
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Holds the three row views, found once at creation, so the layout must define all three ids.
     */
    class StateRvViewHolder extends RecyclerView.ViewHolder{
        public MyTextView_Roboto_Regular startLetter;
        public MyTextView_Roboto_Regular stateName;
        public LinearLayout state_item_layout;

        public StateRvViewHolder( @NonNull View itemView ) {
            super( itemView );
            startLetter = itemView.findViewById(R.id.circleTextLetter);
            stateName = itemView.findViewById(R.id.stateName);
            state_item_layout = itemView.findViewById( R.id.state_item_layout );

        }
    }
}
