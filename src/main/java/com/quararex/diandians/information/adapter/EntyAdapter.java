/*
 * Supplies a view pager with three pages: getItem builds a new fragment for positions 0, 1 and 2,
 * and getCount takes the page count from the label array, so the array and the switch cases must
 * stay the same length.
 */
package com.quararex.diandians.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quararex.diandians.information.WeiDonFragment;
import com.quararex.diandians.information.YiBackFragment;
import com.quararex.diandians.information.YiDoneFragment;

public class EntyAdapter extends FragmentPagerAdapter {

    /**
     * The array's length is the page count, so it is three here, and its order matches the cases
     * in getItem.
     */
    String[] enty={"未处理","已处理","已撤回"};
    public EntyAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so each
     * page class is created once per manager.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position){
            case 0:
                fragment = new WeiDonFragment();
                break;
            case 1:
                fragment = new YiDoneFragment();
                break;
            case 2:
                fragment = new YiBackFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return enty.length;
    }
}
