package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class DianTablePagerAdapter extends FragmentStatePagerAdapter {

    private String[] mTitles;
    private List<Fragment> listragment;

    public DianTablePagerAdapter(FragmentManager fm, List<Fragment> listragment, String[] mTitles) {
        super(fm);
        this.listragment = listragment;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return listragment.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }


}
