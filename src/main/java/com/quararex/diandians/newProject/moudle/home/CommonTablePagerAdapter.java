/*
 * Adapts a caller-supplied list of fragments to a ViewPager, where page n shows the fragment at
 * index n and the page count is the list size.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonTablePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference rather than copied, so changes to the list only show after
     * notifyDataSetChanged.
     */
    private List<Fragment> listragment;

    public CommonTablePagerAdapter(FragmentManager fm, List<Fragment> listragment) {
        super(fm);
        this.listragment = listragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listragment.get(position);
    }

    @Override
    public int getCount() {
        return listragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page reports an empty title.
        return "";
    }

}
