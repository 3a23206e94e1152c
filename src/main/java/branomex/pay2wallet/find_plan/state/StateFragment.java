/*
 * Shows the circles the user can pick, loaded from the server through a StateViewModel that calls
 * back into this fragment as its StateView. onCreateView builds an empty list and adapter, then
 * asks the presenter for the circles using the saved token. Replies arrive on the main thread as
 * progress, data or error callbacks. Picking a circle passes its code to FindPlanActivity, and
 * destroying the view cancels the pending request.
 */
package branomex.pay2wallet.find_plan.state;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import branomex.pay2wallet.R;
import branomex.pay2wallet.Utils.MyHelper;
import branomex.pay2wallet.Utils.SpHelper;
import branomex.pay2wallet.find_plan.FindPlanActivity;
import branomex.pay2wallet.login.LoginActivity;
import branomex.pay2wallet.models.CircleResponse;

public class StateFragment extends Fragment implements StateView {
    private StateViewModel presenter;
     private StateRvAdapter adapter;
    /**
     * The adapter is given this same list object, so adding to it here and then notifying the
     * adapter is what makes new rows appear.
     */
    private List<CircleResponse.Datum> state_list;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_state,container,false);
        ButterKnife.bind(this,view);
        ((FindPlanActivity) getActivity()).setActivityTitle("Select Circle");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        state_list = new ArrayList<>();
        adapter = new StateRvAdapter(state_list, new StateRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( String code ) {
               ((FindPlanActivity) getActivity()).setPlanActive(code);
            }
        });
        recyclerView.setAdapter(adapter);



        // There is one presenter per view; onDestroyView disposes this instance, which cancels the
        // request started on the next lines.
        presenter = new StateViewModel(this);
        String token = SpHelper.getToken(getActivity());
        presenter.getStates(token);




        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request started with this view; its reply must not reach a detached fragment.
        presenter.dispose();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void OnNetworkError( Throwable error ) {
        // An IOException means the server could not be reached and is shown as a connection error;
        // any other failure gets a generic retry message.
        if(error instanceof IOException){
            MyHelper.showDialog(getActivity(),"Fail","Internet Connection Error");
        }
        else {
            MyHelper.showDialog(getActivity(),"Fail","Unknown error, please try again");
        }

    }

    @Override
    public void OnTokenError() {
        // The presenter calls this for any unsuccessful reply. The stored login is removed, and
        // the new-task and clear-task flags drop the back stack so the user starts fresh on the
        // login screen.
        SpHelper.destroyLogin(getActivity());
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getActivity().startActivity(loginIntent);
        getActivity().finish();
    }

    @Override
    public void OnStateReceived( List<CircleResponse.Datum> datumList ) {
        // Sorts the received list in place by Datum's natural order, then appends it; the list
        // starts empty each time the view is created.
        Collections.sort(datumList);

        state_list.addAll(datumList);
        adapter.notifyDataSetChanged();
    }
}
