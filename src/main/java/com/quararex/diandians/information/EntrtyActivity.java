/*
 * Shows the student's leave requests as three swipeable pages under a tab bar. The tabs are added
 * by hand, the ViewPager gets EntyAdapter's pages, and two listeners keep the selected tab and the
 * shown page in step in both directions. The toolbar's left button closes the screen.
 */
package com.quararex.diandians.information;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quararex.diandians.R;
import com.quararex.diandians.information.adapter.EntyAdapter;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * 我的请假
 * The student's leave requests in three pages: 未处理, 已处理, 已撤回 (EntyAdapter's order). It
 * opens on 未处理, where a request just sent appears.
 */
public class EntrtyActivity extends BaseActivity {

    BKToolbar tbBKToolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected int layoutId() {
        return R.layout.activity_entrty;
    }

    @Override
    protected void initView() {
        tbBKToolbar = findViewById(R.id.tbBKToolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());

        // EntyAdapter gives no page titles, so the tabs are added here in its page order.
        for (String title : new String[]{"未处理", "已处理", "已撤回"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        viewPager.setAdapter(new EntyAdapter(getSupportFragmentManager()));
        // All three pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(2);
        // Swiping a page moves the tab indicator, and the next line makes tapping a tab move the
        // pager; with only one of the two, tabs and pages would drift apart.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Each page shows its own loading, empty and error states.
        return null;
    }

    /**
     * Never called here, because loadDataViewLayout returns null and BaseActivity calls this only
     * with a non-null layout.
     */
    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }
}
