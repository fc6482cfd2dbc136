package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DianActivity extends BaseActivity {


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tabLayoutColumn)
    TabLayout tabLayoutColumn;
    @BindView(R.id.viewPagerColumn)
    ViewPager viewPagerColumn;
    @BindView(R.id.imageViewAdd)
    ImageView imageViewAdd;
    private final String[] mTitles = {"我接收的","我发送的"};

    private MyAcceptDianFragment myAcceptDianFragment;
    private MyAcceptDianFragment mySendDianFragment;

    private ArrayList<Fragment> listFragment = new ArrayList<>();


    @Override
    protected int layoutId() {
        return R.layout.activity_dian_list;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        imageViewAdd.setOnClickListener(v->{
            startActivity(new Intent(DianActivity.this,AddDianActivity.class));
        });

        tabLayoutColumn.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayoutColumn, 65, 65);
            }
        });

    }


    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        Bundle bundle0 = new Bundle();
        bundle0.putInt("flag",0);
        myAcceptDianFragment = MyAcceptDianFragment.newInstance(getApplicationContext(),bundle0);
        listFragment.add(myAcceptDianFragment);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("flag",1);
        mySendDianFragment = MyAcceptDianFragment.newInstance(getApplicationContext(),bundle1);
        listFragment.add(mySendDianFragment);

        viewPagerColumn.setAdapter(new DianTablePagerAdapter(getSupportFragmentManager(), listFragment, mTitles));
        tabLayoutColumn.setupWithViewPager(viewPagerColumn);

        tabLayoutColumn.setTabMode(TabLayout.MODE_FIXED);

        viewPagerColumn.setCurrentItem(0);

        viewPagerColumn.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    myAcceptDianFragment.page = 1;
                    myAcceptDianFragment.getData();
                }else{
                    mySendDianFragment.page = 1;
                    mySendDianFragment.getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initPresenter() {

    }


    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.get.annon")
    public void updateData(Object o) {
        viewPagerColumn.setCurrentItem(1);

        mySendDianFragment.page = 1;
        mySendDianFragment.getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Runtime.getRuntime().gc();
    }

    /**
     * 反射TabLayout指示器
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DisplayUtil.dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是  字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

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

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
