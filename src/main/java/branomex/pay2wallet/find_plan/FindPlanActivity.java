/*
 * Runs a two-step picker in one fragment container. A StateFragment is shown first, then
 * setPlanActive swaps in a PlanFragment built from the chosen circle code and the operator id in
 * the launching intent. setResultAndFinish returns the picked amount under the "key" extra with
 * RESULT_OK. Fragments reach these methods by casting their host activity.
 */
package branomex.pay2wallet.find_plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import customfonts.MyTextView_Roboto_Regular;

import branomex.pay2wallet.R;
import branomex.pay2wallet.find_plan.plan.PlanFragment;
import branomex.pay2wallet.find_plan.state.StateFragment;

/**
 * Hosts state selection, then plan selection, and returns the chosen plan amount to its caller.
 */
public class FindPlanActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    MyTextView_Roboto_Regular toolbar_title;
    @BindView(R.id.find_toolbar)
    Toolbar toolbar;
    private String operatorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_plan);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // The "key" extra carries the operator id in and the amount out. It is stored here so each
        // PlanFragment receives it.
        operatorId = getIntent().getStringExtra("key");

        setStateActive();
    }

    public void setResultAndFinish(String amount) {

        Intent intent = new Intent();
        intent.putExtra("key", amount);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setPlanActive(String circleCode){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PlanFragment planFragment = new PlanFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key",circleCode);
        bundle.putString("oid",operatorId);
        planFragment.setArguments(bundle);

        ft.replace(R.id.fragmentContainer,planFragment);
        // The back-stack entry lets back or up return from plans to the state list.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void setStateActive(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        StateFragment stateFragment = new StateFragment();
        ft.replace(R.id.fragmentContainer,stateFragment);
        // Not added to the back stack, so pressing back on the state list finishes the activity.
        ft.commit();
    }

    public void setActivityTitle(String title){
        toolbar_title.setText(title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, so it pops the plan step first.
        onBackPressed();
        return true;
    }
}
