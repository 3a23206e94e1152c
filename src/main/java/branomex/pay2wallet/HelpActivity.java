/*
 * Shows a help screen that lists support contacts as an expandable list, one group per provider
 * with label and value rows under it. onCreate binds the toolbar, fills the header list and the
 * child map through prepareListData, then hands both to HelpExpandableListAdapter. The adapter is
 * built only after the data exists, so prepareListData must run first. The up arrow in the toolbar
 * acts as the back button.
 */
package branomex.pay2wallet;

import Adapters.HelpExpandableListAdapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HelpActivity extends AppCompatActivity {

    ExpandableListView expListView;

    HelpExpandableListAdapter listAdapter;

    /**
     * Child rows keyed by the header text, so each group's rows are found by its exact title;
     * adding two groups with the same title would replace the first group's rows in this map.
     */
    HashMap<String, List<HelpExpandableListAdapter.ChildRow>> listDataChild;

    /**
     * Group titles in display order; the map above is looked up with these same strings.
     */
    List<String> listDataHeader;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Must follow setContentView, because the bound toolbar is looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Not null here, since setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Empty title so that no text appears in the toolbar.
        setTitle("");

        expListView = findViewById(R.id.lvExp);

        // Fills listDataHeader and listDataChild, which the adapter on the next lines reads, so
        // the order of these steps matters.
        prepareListData();

        listAdapter = new HelpExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // New collections on each call, so a recreated activity never keeps rows from an earlier
        // instance.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<HelpExpandableListAdapter.ChildRow>>();

        listDataHeader.add("Airtel");
        List<HelpExpandableListAdapter.ChildRow> temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("For Queries & Requests", "121"));
        temp.add(new HelpExpandableListAdapter.ChildRow("For Complaints", "198"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Email", "121@airtel.com"));
        // get(0) reads back the header added just above; each later block uses the next index (1,
        // 2, ... 6), which holds only while headers are added one per block in this order.
        listDataChild.put(listDataHeader.get(0), temp);

        listDataHeader.add("BSNL");
        // A fresh list for each group, because the previous list is now held by the map and
        // reusing it would change that group's rows too.
        temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("From BSNL", "1503"));
        temp.add(new HelpExpandableListAdapter.ChildRow("From other", "1800-180-1503"));
        listDataChild.put(listDataHeader.get(1), temp);

        listDataHeader.add("Docomo");
        temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("For Complaints", "198"));
        temp.add(new HelpExpandableListAdapter.ChildRow("For Queries", "121"));
        temp.add(new HelpExpandableListAdapter.ChildRow("From other", "1860-266-5555"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Email", "listen@tatadocomo.com"));
        listDataChild.put(listDataHeader.get(2), temp);

        listDataHeader.add("Jio");
        temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("For recharge & offer", "1991"));
        temp.add(new HelpExpandableListAdapter.ChildRow("For Queries", "199"));
        temp.add(new HelpExpandableListAdapter.ChildRow("For Complaints", "198"));
        temp.add(new HelpExpandableListAdapter.ChildRow("From Other numbers", "1800-889-9999"));
        listDataChild.put(listDataHeader.get(3), temp);

        listDataHeader.add("Vodafone");
        temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("Customer care", "199"));
        temp.add(new HelpExpandableListAdapter.ChildRow("For complaints", "198"));
        // One row can hold several values joined by a line break, here two numbers in a single
        // value string.
        temp.add(new HelpExpandableListAdapter.ChildRow("From any number", "+91 9843098430\n" + "+91 9820098200"));
        listDataChild.put(listDataHeader.get(4), temp);

        listDataHeader.add("DTH");
        temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("Videocon DTH", "18001370111"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Airtel DTH", "12150/12149"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Dish TV", "18002101234"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Sun direct", "18001237575"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Tata sky", "1800208633"));
        listDataChild.put(listDataHeader.get(5), temp);

        listDataHeader.add("Acme Wallet - Customer care");
        temp = new ArrayList<HelpExpandableListAdapter.ChildRow>();
        temp.add(new HelpExpandableListAdapter.ChildRow("Call", "+91 55501 00001\n" + "+91 55501 00002\n" + "+91 55501 00003\n" + "+91 55501 00004"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Whatsapp", "+91 55501 00001"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Hangouts", "support@acme-wallet.example"));
        temp.add(new HelpExpandableListAdapter.ChildRow("Email", "support@acme-wallet.example"));
        // Seventh and last group, at index 6, matching the seven add calls above.
        listDataChild.put(listDataHeader.get(6), temp);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar up arrow the same as the system back button, and returning true
        // reports the navigation as handled.
        onBackPressed();
        return true;
    }
}
