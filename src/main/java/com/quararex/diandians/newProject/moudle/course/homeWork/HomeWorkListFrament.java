/*
 * Shows a class's homework in three swipeable pages. Each page is a HomeWorkFragment built in
 * initData with flag 0, 1 or 2 and the groupInfoId from this fragment's arguments. Swipes and
 * clicks on the three tab labels both update cuurentPosition and recolour the tabs, so the
 * highlighted label follows the visible page. Search box edits, and any event tagged
 * cn.common.update.data, go through findUserSearch to the getData method of the current page only.
 * The fragment registers with EventBus in initData, unregisters in onDestroy, and posts one
 * tracking event each time initData runs.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianTablePagerAdapter;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeWorkListFrament extends BaseFragment {

    /**
     * These layout views are set by the constructor of HomeWorkListFrament_ViewBinding and set
     * back to null by its unbind, so they are only usable while bound.
     */
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvWJ)
    TextView tvWJ;
    @BindView(R.id.tvWP)
    TextView tvWP;
    @BindView(R.id.tvYP)
    TextView tvYP;
    @BindView(R.id.viewWJ)
    View viewWJ;
    @BindView(R.id.viewWP)
    View viewWP;
    @BindView(R.id.viewYP)
    View viewYP;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page titles handed to the pager adapter. Their order must match the order in which initData
     * adds fragments to listFragment.
     */
    private final String[] mTitles = {"未交", "未批", "已批"};
    /**
     * Children in page order: each index equals the ViewPager position and the flag put in that
     * fragment's Bundle.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();
    /**
     * Direct references let findUserSearch reach a page by position. They stay null until initData
     * runs, which is why findUserSearch checks them.
     */
    private HomeWorkFragment wjHomeWorkFragment;
    private HomeWorkFragment wpHomeWorkFragment;
    private HomeWorkFragment ypHomeWorkFragment;
    /**
     * Index of the page last chosen by swipe or tab click, from 0 to 2. It starts at 0 to match
     * setCurrentItem(0) in initData.
     */
    private int cuurentPosition = 0;
    private String groupInfoId = "";
    /**
     * Latest search box text, kept so updateData can repeat the same query. It stays empty until
     * the user types.
     */
    private String value = "";
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.tvClose)
    TextView tvClose;

    @Override
    protected int layoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        //返回键
        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recorded first so that a search typed after a swipe goes to the page now shown.
                cuurentPosition = i;
                // The selected tab gets bk_green1 text and an entry-coloured underline; the other
                // two get text_color_999999 text and a bg_White underline.
                switch (i) {
                    case 0:
                        tvWJ.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewWJ.setBackgroundColor(getResources().getColor(R.color.entry));

                        tvWP.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWP.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvYP.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewYP.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                    case 1:
                        tvWJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvWP.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewWP.setBackgroundColor(getResources().getColor(R.color.entry));

                        tvYP.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewYP.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                    case 2:
                        tvWJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvWP.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWP.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvYP.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewYP.setBackgroundColor(getResources().getColor(R.color.entry));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this button and reloads
                // the current page with an empty query.
                search_edit_text.setText("");
            }
        });
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every edit. Typing "ab" calls getData with "a" and then with "ab",
                // each time only on the page at cuurentPosition.
                value = search_edit_text.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    if (value.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(value);
                    } else {
                        tvClose.setVisibility(View.INVISIBLE);
                        findUserSearch(value);
                    }
                } else {
                    // An empty box still triggers a query, with "", so clearing the search reloads
                    // the page unfiltered. INVISIBLE keeps the button's space in the layout.
                    tvClose.setVisibility(View.INVISIBLE);
                    findUserSearch(value);
                }
            }
        });
    }

    /**
     * Tab label clicks arrive here through the debounced listeners set by the binding class.
     */
    @OnClick({R.id.tvWJ, R.id.tvWP, R.id.tvYP})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvWJ:
                cuurentPosition = 0;
                // setCurrentItem fires onPageSelected, which repeats this colouring, only when the
                // page actually changes. Colouring here as well covers a click on the tab already
                // shown.
                viewPager.setCurrentItem(0);

                tvWJ.setTextColor(getResources().getColor(R.color.bk_green1));
                viewWJ.setBackgroundColor(getResources().getColor(R.color.entry));

                tvWP.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWP.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvYP.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewYP.setBackgroundColor(getResources().getColor(R.color.bg_White));

                break;
            case R.id.tvWP:
                cuurentPosition = 1;
                viewPager.setCurrentItem(1);

                tvWJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvWP.setTextColor(getResources().getColor(R.color.bk_green1));
                viewWP.setBackgroundColor(getResources().getColor(R.color.entry));

                tvYP.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewYP.setBackgroundColor(getResources().getColor(R.color.bg_White));
                break;
            case R.id.tvYP:
                cuurentPosition = 2;
                viewPager.setCurrentItem(2);
                tvWJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvWP.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWP.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvYP.setTextColor(getResources().getColor(R.color.bk_green1));
                viewYP.setBackgroundColor(getResources().getColor(R.color.entry));
                break;
        }

    }

    @Override
    protected void initData() {
        // Registered here and released in onDestroy, so updateData can be called from this point
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
        // Requires an arguments Bundle. The id it holds, or null if the key is absent, is copied
        // into each child's Bundle.
        groupInfoId = getArguments().getString("groupInfoId");
        Bundle wjBundle = new Bundle();
        // The flag value equals the position this page is added at, so flag 0 is page 0 and title
        // 0.
        wjBundle.putInt("flag", 0);
        wjBundle.putString("groupInfoId", groupInfoId);
        wjHomeWorkFragment = HomeWorkFragment.newInstance(getActivity(), wjBundle);
        listFragment.add(wjHomeWorkFragment);
        Bundle wpBundle = new Bundle();
        wpBundle.putInt("flag", 1);
        wpBundle.putString("groupInfoId", groupInfoId);
        wpHomeWorkFragment = HomeWorkFragment.newInstance(getActivity(), wpBundle);
        listFragment.add(wpHomeWorkFragment);
        Bundle ypBundle = new Bundle();
        ypBundle.putInt("flag", 2);
        ypBundle.putString("groupInfoId", groupInfoId);
        ypHomeWorkFragment = HomeWorkFragment.newInstance(getActivity(), ypBundle);
        listFragment.add(ypHomeWorkFragment);
        //创建ViewPage的适配器对象
        DianTablePagerAdapter pagerAdapter = new DianTablePagerAdapter(getChildFragmentManager(), listFragment, mTitles);
        // The adapter uses the child fragment manager, so the three pages belong to this fragment
        // rather than to the activity.
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 0, matching the initial value of cuurentPosition.
        viewPager.setCurrentItem(0);

        // Runs once per initData call, after the pages are built.
        addTrackingData();
    }

    /**
     * Sends the query to one page, chosen by cuurentPosition; the other pages keep whatever they
     * last loaded. A position outside 0 to 2 does nothing.
     */
    private void findUserSearch(String value) {
        switch (cuurentPosition) {
            case 0:
                if (wjHomeWorkFragment != null) {
                    wjHomeWorkFragment.getData(value);
                }
                break;
            case 1:
                if (wpHomeWorkFragment != null) {
                    wpHomeWorkFragment.getData(value);
                }
                break;
            case 2:
                if (ypHomeWorkFragment != null) {
                    ypHomeWorkFragment.getData(value);
                }
                break;
        }
    }

    //更新数据
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object protocol) {
        // Runs on the main thread for any post tagged cn.common.update.data. The current page
        // repeats the last search text, or "" if nothing was typed.
        findUserSearch(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it, update events would keep reaching
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    //数据跟踪
    public void addTrackingData() {
        // Posted under the tag cn.update.track.data3, so only subscribers to that tag receive it.
        // The feature and opType values are passed as they stand.
        TrackingParamsProtocol trackingData = new TrackingParamsProtocol();
        trackingData.feature = 20;
        trackingData.opType = 10;
        EventBus.getDefault().post(trackingData, "cn.update.track.data3");
    }

}
