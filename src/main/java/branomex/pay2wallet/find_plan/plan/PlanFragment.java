/*
 * Shows the operator's plans for one circle as six tabs. On view creation it reads the operator
 * and circle from its arguments and starts a PlanViewModel request with the saved token. The view
 * model answers through the PlanView methods. Progress shows or hides a loading dialog. A received
 * list is stored in PlansSingleton, then a child-fragment pager is set up. A failure finishes the
 * activity, and a token error logs the user out and restarts at login.
 */
package branomex.pay2wallet.find_plan.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.find_plan.FindPlanActivity;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.PlanResponse;

public class PlanFragment extends Fragment implements PlanView {

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private List<PlanResponse.Plan> plans;
    private AlertDialog loadingDialog;
    private PlanViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, view);

        ((FindPlanActivity) getActivity()).setActivityTitle("Select Plan");

        String api_token = SpHelper.getToken(getContext());
        // Argument names follow FindPlanActivity.setPlanActive: "oid" is the operator id and "key"
        // is the circle code.
        String operator_id = getArguments().getString("oid");
        String circle = getArguments().getString("key");

        // Created before the request because getPlans calls showProgress at once.
        loadingDialog = MyHelper.getLoadingDialog(getActivity());

        viewModel = new PlanViewModel(this);
        viewModel.getPlans(api_token, operator_id, circle);

        plans = new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request started with this view; its reply must not reach a detached fragment.
        viewModel.dispose();
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    @Override
    public void hideProgress() {
        loadingDialog.dismiss();
    }

    @Override
    public void OnNetworkError(Throwable e) {
        // An IOException marks a transport failure. Every other error gets the generic message.
        if (e instanceof IOException) {
            MyHelper.showDialog(getActivity(), "Fail", "Internet Connection Error");
        } else {
            MyHelper.showDialog(getActivity(), "Fail", "Unknown error, please try again");
        }
    }

    @Override
    public void OnFailed() {
        Toast.makeText(getContext(), "Failed - Plans Could Not Fetched", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void OnTokenError() {
        SpHelper.destroyLogin(getActivity());
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back from login cannot
        // return to the plan screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void OnPlanReceived(List<PlanResponse.Plan> plans) {

        // The list goes through the singleton so each tab's PlanListFragment can read it. It must
        // be set before the adapter creates those pages.
        PlansSingleton.getInstance().setPlans(plans);

        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
        // A limit of 6 keeps all the other tabs alive, so swiping does not rebuild their lists.
        viewPager.setOffscreenPageLimit(6);
        tabLayout.setupWithViewPager(viewPager);
    }
}
