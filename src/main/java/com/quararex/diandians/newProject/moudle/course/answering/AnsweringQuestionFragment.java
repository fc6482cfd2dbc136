/*
 * Hosts a four-page ViewPager of AnsweringTypeFragment lists under a row of four tab labels, where
 * each label's text color and underline view mark the selected page. Each page is created with the
 * same groupInfoId and its own type value. cuurentPosition is written both by page swipes and by
 * tab clicks, and findUserSearch uses it to send the search box text only to the list on screen.
 * Text edits, the clear button and an EventBus event tagged "cn.common.update.data" all end in
 * findUserSearch with the latest text. The toolbar's right button opens
 * SendAnsweringQuestionActivity with the courseId and groupInfoId read from the fragment arguments
 * in initData.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.content.Intent;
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
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianTablePagerAdapter;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AnsweringQuestionFragment extends BaseFragment {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.tvWDTW)
    TextView tvWDTW;
    @BindView(R.id.tvLSTJ)
    TextView tvLSTJ;
    @BindView(R.id.tvRD)
    TextView tvRD;
    @BindView(R.id.tvCXTW)
    TextView tvCXTW;

    @BindView(R.id.viewWDTW)
    View viewWDTW;
    @BindView(R.id.viewLSTJ)
    View viewLSTJ;
    @BindView(R.id.viewRD)
    View viewRD;
    @BindView(R.id.viewCXTW)
    View viewCXTW;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.search_edit_text)
    EditText search_edit_text;

    @BindView(R.id.tvClose)
    TextView tvClose;

    /**
     * Tab titles handed to DianTablePagerAdapter and paired with pages by index, so their order
     * must match the order in which initData adds pages to listFragment.
     */
    private final String[] mTitles = {"我的提问", "老师推荐", "热度榜", "最新提问"};
    /**
     * Pages in pager order; index 0 to 3 matches cuurentPosition and the four tab labels.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();
    /**
     * The page fragments are kept in separate fields so findUserSearch can reach a page by
     * position; they stay null until initData assigns them, which findUserSearch checks.
     */
    private AnsweringTypeFragment wdtwHomeWorkFragment;
    private AnsweringTypeFragment lstjHomeWorkFragment;
    private AnsweringTypeFragment rdHomeWorkFragment;
    private AnsweringTypeFragment zxtwHomeWorkFragment;
    /**
     * Index of the page on screen, 0 to 3; any other value makes findUserSearch do nothing.
     */
    private int cuurentPosition = 0;
    private String groupInfoId = "";
    private String courseId = "";
    /**
     * Last search text, kept so updateData can repeat the same search when an event arrives.
     */
    private String value = "";

    @Override
    protected int layoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView() {
        // The back button finishes the hosting activity, not only this fragment.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> getActivity().finish());
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        // Swipe path: records the new position and restyles the tabs; the four cases mirror the
        // tab-click branches in onClick, so a color change has to be made in both places.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                cuurentPosition = i;
                // In every case exactly one label gets bk_green1 text with an entry-colored
                // underline, and the other three get text_color_999999 with bg_White.
                switch (i) {
                    case 0:
                        tvWDTW.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewWDTW.setBackgroundColor(getResources().getColor(R.color.entry));

                        tvLSTJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewLSTJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvRD.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewRD.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvCXTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewCXTW.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                    case 1:
                        tvWDTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWDTW.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvLSTJ.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewLSTJ.setBackgroundColor(getResources().getColor(R.color.entry));

                        tvRD.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewRD.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvCXTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewCXTW.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                    case 2:
                        tvWDTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWDTW.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvLSTJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewLSTJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvRD.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewRD.setBackgroundColor(getResources().getColor(R.color.entry));

                        tvCXTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewCXTW.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                    case 3:
                        tvWDTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewWDTW.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvLSTJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewLSTJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvRD.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewRD.setBackgroundColor(getResources().getColor(R.color.bg_White));

                        tvCXTW.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewCXTW.setBackgroundColor(getResources().getColor(R.color.entry));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //清空搜索内容
        tvClose.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged below, which hides tvClose and searches
            // the current page with an empty string.
            search_edit_text.setText("");
        });

        //输入变化时按关键字搜索当前页
        search_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value = search_edit_text.getText().toString();
                // Every branch calls findUserSearch, so each edit, including clearing the box,
                // queries the current page; the branches differ only in whether tvClose is shown.
                // Example: typing "a" shows tvClose and searches "a", and deleting it hides
                // tvClose and searches "".
                if (!TextUtils.isEmpty(value)) {
                    if (value.length() > 0) {
                        tvClose.setVisibility(View.VISIBLE);
                        findUserSearch(value);
                    } else {
                        tvClose.setVisibility(View.INVISIBLE);
                        findUserSearch(value);
                    }
                } else {
                    tvClose.setVisibility(View.INVISIBLE);
                    findUserSearch(value);
                }
            }
        });

        //发布提问
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            // courseId is passed as a String because initData has already turned the int argument
            // into text.
            Intent intent = new Intent(getActivity(), SendAnsweringQuestionActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("groupInfoId", groupInfoId);
            startActivity(intent);
        });
    }

    /**
     * Tab-click path: sets cuurentPosition before setCurrentItem and restyles the labels itself;
     * if the page actually changes, onPageSelected then applies the same styling again.
     */
    @OnClick({R.id.tvWDTW, R.id.tvLSTJ, R.id.tvRD, R.id.tvCXTW})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvWDTW:
                cuurentPosition = 0;
                viewPager.setCurrentItem(0);
                tvWDTW.setTextColor(getResources().getColor(R.color.bk_green1));
                viewWDTW.setBackgroundColor(getResources().getColor(R.color.entry));

                tvLSTJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewLSTJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvRD.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewRD.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvCXTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewCXTW.setBackgroundColor(getResources().getColor(R.color.bg_White));
                break;
            case R.id.tvLSTJ:
                cuurentPosition = 1;
                viewPager.setCurrentItem(1);
                tvWDTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWDTW.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvLSTJ.setTextColor(getResources().getColor(R.color.bk_green1));
                viewLSTJ.setBackgroundColor(getResources().getColor(R.color.entry));

                tvRD.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewRD.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvCXTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewCXTW.setBackgroundColor(getResources().getColor(R.color.bg_White));
                break;
            case R.id.tvRD:
                cuurentPosition = 2;
                viewPager.setCurrentItem(2);
                tvWDTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWDTW.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvLSTJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewLSTJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvRD.setTextColor(getResources().getColor(R.color.bk_green1));
                viewRD.setBackgroundColor(getResources().getColor(R.color.entry));

                tvCXTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewCXTW.setBackgroundColor(getResources().getColor(R.color.bg_White));
                break;
            case R.id.tvCXTW:
                cuurentPosition = 3;
                viewPager.setCurrentItem(3);
                tvWDTW.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewWDTW.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvLSTJ.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewLSTJ.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvRD.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewRD.setBackgroundColor(getResources().getColor(R.color.bg_White));

                tvCXTW.setTextColor(getResources().getColor(R.color.bk_green1));
                viewCXTW.setBackgroundColor(getResources().getColor(R.color.entry));
                break;
        }
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so updateData can be delivered at any
        // time in between.
        EventBus.getDefault().register(this);
        groupInfoId = getArguments().getString("groupInfoId");
        // courseId arrives as an int and is stored as text; Bundle.getInt returns 0 for a missing
        // key, which gives "0".
        courseId = getArguments().getInt("courseId") + "";
        //初始化4种答疑
        Bundle args1 = new Bundle();
        // Each page gets the same groupInfoId and a distinct type, 10, 20, 30 and 40 in page
        // order; the add order fixes the page index that cuurentPosition and findUserSearch rely
        // on.
        args1.putInt("type", 10);
        args1.putString("groupInfoId", groupInfoId);
        wdtwHomeWorkFragment = AnsweringTypeFragment.newInstance(getActivity(), args1);
        listFragment.add(wdtwHomeWorkFragment);

        Bundle args2 = new Bundle();
        args2.putInt("type", 20);
        args2.putString("groupInfoId", groupInfoId);
        lstjHomeWorkFragment = AnsweringTypeFragment.newInstance(getActivity(), args2);
        listFragment.add(lstjHomeWorkFragment);

        Bundle args3 = new Bundle();
        args3.putInt("type", 30);
        args3.putString("groupInfoId", groupInfoId);
        rdHomeWorkFragment = AnsweringTypeFragment.newInstance(getActivity(), args3);
        listFragment.add(rdHomeWorkFragment);

        Bundle args4 = new Bundle();
        args4.putInt("type", 40);
        args4.putString("groupInfoId", groupInfoId);
        zxtwHomeWorkFragment = AnsweringTypeFragment.newInstance(getActivity(), args4);
        listFragment.add(zxtwHomeWorkFragment);

        // Pages are managed by the child fragment manager, so they belong to this fragment rather
        // than to the activity; titles and pages are paired by index.
        viewPager.setAdapter(new DianTablePagerAdapter(getChildFragmentManager(), listFragment, mTitles));
        // Starting on page 0 matches the initial cuurentPosition of 0.
        viewPager.setCurrentItem(0);
    }

    /**
     * 搜索答疑
     */
    private void findUserSearch(String value) {
        // Sends the keyword only to the page currently shown; the other pages receive no call. The
        // null checks cover calls that arrive before initData has assigned the page fields.
        switch (cuurentPosition) {
            case 0:
                if (wdtwHomeWorkFragment != null) {
                    wdtwHomeWorkFragment.getData(value);
                }
                break;
            case 1:
                if (lstjHomeWorkFragment != null) {
                    lstjHomeWorkFragment.getData(value);
                }
                break;
            case 2:
                if (rdHomeWorkFragment != null) {
                    rdHomeWorkFragment.getData(value);
                }
                break;
            case 3:
                if (zxtwHomeWorkFragment != null) {
                    zxtwHomeWorkFragment.getData(value);
                }
                break;
        }
    }

    //回调
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object o) {
        // Reruns the last search text on the current page, delivered on the main thread; the
        // argument is never read, so any object posted with this tag triggers the refresh.
        findUserSearch(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    protected void initPresenter() {

    }
}
