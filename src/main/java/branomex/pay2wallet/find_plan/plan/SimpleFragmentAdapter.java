/*
 * Supplies the six plan tabs, each a PlanListFragment created with its category name. getItem and
 * getPageTitle must list the categories in the same order so each tab's title matches its list.
 */
package branomex.pay2wallet.find_plan.plan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import branomex.pay2wallet.find_plan.plan.list.PlanListFragment;

public class SimpleFragmentAdapter extends FragmentPagerAdapter {

    public SimpleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return PlanListFragment.createInstance("Top up");
        } else if (position == 1) {
            return PlanListFragment.createInstance("2G Data");
        } else if (position == 2) {
            return PlanListFragment.createInstance("Special Recharge");
        } else if (position == 3)
        return PlanListFragment.createInstance("Full Talktime");
        else if( position==4)
        return PlanListFragment.createInstance("3G Data");
        else
        return PlanListFragment.createInstance("4G Data");
    }

    @Override
    public int getCount() {
        // Must match the six titles in getPageTitle and the branches in getItem. A larger count
        // would repeat the 4G list under an empty title.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "Top up";
            case 1:
                return "2G Data";
            case 2:
                return "Special Recharge";
            case 3:
                return "Full Talktime";
            case 4:
                return "3G Data";
            case 5:
                return "4G Data";
        }

        return "";
    }
}
