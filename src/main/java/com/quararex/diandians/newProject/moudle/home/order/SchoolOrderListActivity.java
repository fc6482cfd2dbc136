/*
 * Hosts a three-tab screen of payment lists. In initData, a ViewPager gets three OrderFragment
 * pages, each given an "OrderFalg" of 0, 1 or 2, and a TabLayout shows the titles from mTitles.
 * Selecting a tab calls that page's getData with a tab-specific string, and an EventBus event
 * tagged "cn.order.fresh" jumps back to the first tab and reloads it. The activity registers with
 * EventBus in initData and unregisters in onDestroy. After a posted delay, setIndicator gives
 * every tab equal width with 35dp margins on both sides.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SchoolOrderListActivity extends BaseActivity {


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.viewPagerColumn)
    ViewPager viewPagerColumn;
    @BindView(R.id.tabLayoutColumn)
    TabLayout tabLayoutColumn;
    /**
     * Also fixes the page count, since TablePagerAdapter's getCount uses this array's length, and
     * the loop in initData builds one fragment per entry.
     */
    private final String[] mTitles = {"全部", "待缴费", "已结清"};
    private ArrayList<Fragment> listFragment;
    /**
     * Kept as separate fields so the page listener and onFreshData can call getData on a specific
     * page without indexing listFragment.
     */
    private OrderFragment allOrderFragment;
    private OrderFragment noPayOrderFragment;
    private OrderFragment yPayallOrderFragment;

    @Override
    protected int layoutId() {
        return R.layout.activity_order_manger;
    }


    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            SchoolOrderListActivity.this.finish();
        });
        // Posting delays setIndicator to a later main-thread pass instead of running it inside
        // initView, when the tab strip may not yet hold its tab children.
        tabLayoutColumn.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayoutColumn, 35, 35);
            }
        });
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered here and released in onDestroy; onFreshData receives events only between the
        // two.
        EventBus.getDefault().register(this);
        listFragment = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Maps indexes 0, 1 and 2 to the matching field and flag. An index past 2 would add
            // nothing and leave the list shorter than mTitles.
            switch (i) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putInt("OrderFalg", 0);
                    allOrderFragment = OrderFragment.newInstance(getApplicationContext(), bundle);
                    listFragment.add(allOrderFragment);
                    break;
                case 1:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("OrderFalg", 1);
                    noPayOrderFragment = OrderFragment.newInstance(getApplicationContext(), bundle1);
                    listFragment.add(noPayOrderFragment);
                    break;
                case 2:
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("OrderFalg", 2);
                    yPayallOrderFragment = OrderFragment.newInstance(getApplicationContext(), bundle2);
                    listFragment.add(yPayallOrderFragment);
                    break;
            }

        }

        viewPagerColumn.setAdapter(new TablePagerAdapter(getSupportFragmentManager(), listFragment, mTitles));

        tabLayoutColumn.setupWithViewPager(viewPagerColumn);
        tabLayoutColumn.setTabMode(TabLayout.MODE_FIXED);
        // The page listener is attached after this call, so this first selection does not trigger
        // getData.
        viewPagerColumn.setCurrentItem(0);
        // setOnPageChangeListener holds a single listener and replaces any earlier one. Only page
        // selection does work here; the scroll callbacks are empty.
        viewPagerColumn.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page reloads on every selection, including a return to a tab that was
                // already loaded.
                if (position == 0) {
                    allOrderFragment.getData("50");
                } else if (position == 1) {
                    noPayOrderFragment.getData("10");
                } else {
                    yPayallOrderFragment.getData("20");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.order.fresh")
    public void onFreshData(Object object) {
        // Reloads the first page with the same string its tab selection uses.
        if (viewPagerColumn != null) {
            viewPagerColumn.setCurrentItem(0);
            allOrderFragment.getData("50");
        }
    }


    /**
     * Gets the tab strip through reflection on the private slidingTabIndicator field (the strip's
     * name in design 28; older releases called it mTabStrip). If the field is
     * missing or unreadable, the exception is only printed and the next use of the null value
     * throws.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics and truncates; for example, at
        // density 2.0, 35dp gives 70px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clearing padding and setting width 0 with weight 1 makes the tabs split the strip's
            // width evenly, with both margins taken from each tab's share.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
