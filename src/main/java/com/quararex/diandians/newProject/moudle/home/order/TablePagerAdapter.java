/*
 * Supplies the activity's fragments and tab titles to a ViewPager, taking both the page count and
 * the titles from the title array passed in.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TablePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> listragment;
    private String[] mTitles ={"全部", "待缴费", "已结清"};
    public TablePagerAdapter(FragmentManager fm, List<Fragment> listragment, String[] mTitles) {
        super(fm);
        this.listragment = listragment;
        this.mTitles=mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return listragment.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not the fragment list, so the list must have at least
        // as many entries or getItem throws.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
