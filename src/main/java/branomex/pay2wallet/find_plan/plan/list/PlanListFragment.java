/*
 * Shows the plans of one type in a list, taken from the plans already held by PlansSingleton.
 * createInstance stores the type in the arguments, and onCreateView reads it back and starts a
 * PlanFetcher. The fetcher's background step filters the shared plans into the fragment's list,
 * and its UI-thread step either fills the RecyclerView or shows the empty message. Tapping a plan
 * hands its amount to the hosting FindPlanActivity, which must be the activity this fragment is
 * attached to.
 */
package branomex.pay2wallet.find_plan.plan.list;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import customfonts.MyTextView_Roboto_Medium;

import java.util.ArrayList;
import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.find_plan.FindPlanActivity;
import branomex.pay2wallet.find_plan.plan.PlansSingleton;
import branomex.pay2wallet.models.PlanResponse;

public class PlanListFragment extends Fragment {

    /**
     * Use this factory rather than the constructor, because onCreateView reads the plan type from
     * the "key" argument and has no fallback if it is absent.
     */
    public static PlanListFragment createInstance(String planType){
        Bundle bundle = new Bundle();
        bundle.putString("key",planType);
        PlanListFragment planListFragment = new PlanListFragment();
        planListFragment.setArguments(bundle);

        return planListFragment;
    }




    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_plan_available)
    MyTextView_Roboto_Medium noPlan;

    /**
     * PlanFetcher fills this list, and onCreateView recreates it empty each time, so a rebuilt
     * view does not keep the plans of the previous one.
     */
    private List<PlanResponse.Plan> plans;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_list,container,false);
        ButterKnife.bind(this,view);

        String planType = getArguments().getString("key");
        plans = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        new PlanFetcher().execute(planType);


        return view;
    }

    class PlanFetcher extends AsyncTask<String,Void, List<PlanResponse.Plan>>{


        @Override
        protected void onPostExecute(final List<PlanResponse.Plan> typePlans) {
            super.onPostExecute(typePlans);
            if (typePlans.size() > 0) {
                // The click sends the chosen plan's amount back to FindPlanActivity through
                // setResultAndFinish.
                PlanRvAdapter planRvAdapter = new PlanRvAdapter(new PlanRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick( String amount ) {
                        ((FindPlanActivity) getActivity()).setResultAndFinish(amount);
                    }
                }, typePlans);
                recyclerView.setAdapter(planRvAdapter);
            }
            else {
                recyclerView.setVisibility(View.GONE);
                noPlan.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected List<PlanResponse.Plan> doInBackground( String ...strings ) {
            String planType = strings[0];
            // Null when the page is restored before any plans were fetched: it shows no plan.
            if (PlansSingleton.getInstance().getPlans() == null)
                return plans;

            for (PlanResponse.Plan plan : PlansSingleton.getInstance().getPlans()){
                // The match is exact and case-sensitive. With shared plans of types "Data", "Data"
                // and "Topup" and planType "Data", two plans are kept.
                if(plan.getType().equals(planType))
                {
                    plans.add(plan);
                }
            }

           return plans;
        }
    }
}
