/*
 * Shows attendance statistics for one group in two tabs, a daily and a monthly view, each backed
 * by its own MonthAndDayStatisticsFragment. The activity keeps the shared filter state (groupId,
 * status, selectDate, selectMonthDate and cuurentIndex). Whenever the status, the day or the month
 * changes, it resets the visible fragment's page to 1 and calls its getData. A batch-edit mode on
 * the daily tab collects ids arriving through tagged EventBus events into tempGroupId, then passes
 * them to updateData with a status chosen from a popup. The day comes in through an EventBus
 * subscriber; the month comes from a year/month wheel popup.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.DianTablePagerAdapter;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.wheel.adapter.NumericWheelAdapter;
import com.quararex.diandians.newProject.widget.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AttendanceStatisticsActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvMonthDate)
    TextView tvMonthDate;
    @BindView(R.id.tabLayoutColumn)
    TabLayout tabLayoutColumn;
    @BindView(R.id.viewPagerColumn)
    ViewPager viewPagerColumn;
    @BindView(R.id.lineSelect)
    LinearLayout lineSelect;
    @BindView(R.id.tvCD)
    TextView tvCD;
    @BindView(R.id.tvKSQK)
    TextView tvKSQK;
    @BindView(R.id.tvJSQK)
    TextView tvJSQK;
    @BindView(R.id.tvQJ)
    TextView tvQJ;
    @BindView(R.id.tvYD)
    TextView tvYD;
    @BindView(R.id.linTs)
    LinearLayout linTs;
    @BindView(R.id.tvTs)
    TextView tvTs;

    /**
     * Tab titles ("day statistics", "month statistics"), in the same order as listFragment, so
     * cuurentIndex 0 means the day fragment and 1 means the month fragment.
     */
    private final String[] mTitles = {"日统计", "月统计"};
    /**
     * Filled in initData with the day fragment first and the month fragment second;
     * DianTablePagerAdapter pairs each entry with the title at the same index.
     */
    private ArrayList<Fragment> listFragment = new ArrayList();

    /**
     * Read from the launching intent's "groupId" extra, defaulting to 0, and passed to every
     * getData call and to both fragments' bundles.
     */
    private int groupId;

    /**
     * Day filter in yyyy-MM-dd form, set to today in initData and replaced by onSelectDate; also
     * forwarded to the calendar and location screens.
     */
    private String selectDate = "";
    /**
     * Month filter in yyyy-MM form, set to the current month in initData and replaced by the wheel
     * popup's confirm button.
     */
    private String selectMonthDate = "";

    /**
     * Current filter code, one of 10, 20, 30, 40 or 50, set by the five filter views in onClick;
     * the initial 10 is the same value the tvCD branch sets.
     */
    private int status = 10;
    /**
     * True while batch-edit mode is active on the daily tab; the toolbar's right text uses it to
     * decide between entering edit mode and opening the status popup.
     */
    private boolean isEdite;
    /**
     * Built once in initStatusPopu and reused by every showPopuStatus call.
     */
    private PopupWindow popuStatus;

    /**
     * Both fragment references are created in initData and used directly by the listeners, so
     * those listeners depend on initData having run before any click or page change.
     */
    private MonthAndDayStatisticsFragment dayStatisticsFragment;
    private MonthAndDayStatisticsFragment monthStatisticsFragment;


    @Override
    protected int layoutId() {
        return R.layout.activity_atten_statist;
    }

    @Override
    protected void getLoadView(LoadDataView loadView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // The left button closes the screen; in edit mode it is hidden and the left text takes its
        // place as the way out of edit mode.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());

        tbBKToolbar.getTvLeft().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each extra below is added only when its list on DianApplication.user is
                // non-empty, and always from element 0. The receiver therefore gets no key at all
                // for an empty list, not a null value.
                Intent intent = new Intent(AttendanceStatisticsActivity.this, ClassRoomLocationSing2Activity.class);
                if (DianApplication.user.listsign.size() > 0) {
                    intent.putExtra("signTime", DianApplication.user.listsign.get(0));
                }
                if (DianApplication.user.listsname.size() > 0) {
                    intent.putExtra("studentName", DianApplication.user.listsname.get(0));
                }
                if (DianApplication.user.listgps.size() > 0 && DianApplication.user.listdetail.size() > 0) {
                    // Combines the first GPS entry and the first detail entry with a "/"
                    // separator, and only when both lists have at least one element.
                    intent.putExtra("gpsLocation", DianApplication.user.listgps.get(0) + "/" + DianApplication.user.listdetail.get(0));
                }
                if (DianApplication.user.liststud.size() > 0) {
                    intent.putExtra("studentId", DianApplication.user.liststud.get(0));
                }
                if (DianApplication.user.studentClassName.size() > 0) {
                    intent.putExtra("className", DianApplication.user.studentClassName.get(0));
                }
                if (DianApplication.user.studentAavr.size() > 0) {
                    intent.putExtra("avar", DianApplication.user.studentAavr.get(0));
                }
                if (DianApplication.user.studentStatus.size() > 0) {
                    intent.putExtra("status", DianApplication.user.studentStatus.get(0));
                }
                intent.putExtra("selectDate", selectDate);
                intent.putExtra("formPage", 1);
                startActivity(intent);
            }
        });
        tvDate.setOnClickListener(view -> {
            // Passes the current day so the selector can start from it; the day this screen uses
            // changes only when onSelectDate receives a value.
            Intent intent = new Intent(this, CalendarAttenSelectorActivity.class);
            intent.putExtra("selectDate", selectDate);
            startActivity(intent);
        });
        tvMonthDate.setOnClickListener(view -> showDateDialog());
        // Two-step toggle. The first tap enters edit mode. The second tap, once at least one id
        // has been collected, leaves edit mode and opens the status popup.
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdite) {
                    // With nothing selected the tap only shows a "please select personnel" toast
                    // and stays in edit mode.
                    if (TextUtils.isEmpty(tempGroupId)) {
                        ToastUtils.showShort(AttendanceStatisticsActivity.this, "请选择人员");
                        return;
                    }
                    isEdite = false;
                    showPopuStatus();
                } else {
                    // Entering edit mode starts a fresh selection, shows the left text and linTs
                    // in place of the back button, and tells only the fragment of the visible tab.
                    tempGroupId = "";
                    isEdite = true;
                    tbBKToolbar.getTvRight().setText("修改");
                    tbBKToolbar.getBtnLeft().setVisibility(View.GONE);
                    tbBKToolbar.getTvLeft().setVisibility(View.VISIBLE);
                    tabLayoutColumn.setVisibility(View.VISIBLE);
                    lineSelect.setVisibility(View.VISIBLE);
                    linTs.setVisibility(View.VISIBLE);
                    if (cuurentIndex == 0) {
                        dayStatisticsFragment.setEdite(isEdite);
                    } else {
                        monthStatisticsFragment.setEdite(isEdite);
                    }
                }
            }
        });
        // Leaves edit mode without opening the popup: restores the "batch modify" label and the
        // back button, hides linTs, and informs the visible fragment.
        tbBKToolbar.getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEdite = false;
                tbBKToolbar.getTvRight().setText("批量修改");
                tbBKToolbar.getBtnLeft().setVisibility(View.VISIBLE);
                tbBKToolbar.getTvLeft().setVisibility(View.GONE);
                tabLayoutColumn.setVisibility(View.VISIBLE);
                lineSelect.setVisibility(View.VISIBLE);
                linTs.setVisibility(View.GONE);
                if (cuurentIndex == 0) {
                    dayStatisticsFragment.setEdite(isEdite);
                } else {
                    monthStatisticsFragment.setEdite(isEdite);
                }
            }
        });
        // The status popup is built here, up front, so showPopuStatus only has to display it.
        initStatusPopu();
    }

    @Override
    protected void initData() {
        selectDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvDate.setText(selectDate);

        // A missing extra yields 0, and that 0 is then sent to both fragments and to every reload.
        groupId = getIntent().getIntExtra("groupId", 0);

        selectMonthDate = new SimpleDateFormat("yyyy-MM").format(new Date());
        tvMonthDate.setText(selectMonthDate);
        // Registration here is paired with unregister in onDestroy; in between, onSelectDate,
        // addDelete and removeDelete receive their tagged events.
        EventBus.getDefault().register(this);
        // Both fragments get the same groupId and status. The day fragment gets "date" as
        // yyyy-MM-dd with flag 0; the month fragment gets yyyy-MM with flag 1.
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", groupId);
        bundle.putInt("status", status);
        bundle.putString("date", selectDate);
        bundle.putInt("flag", 0);
        dayStatisticsFragment = MonthAndDayStatisticsFragment.newInstance(getApplicationContext(), bundle);
        listFragment.add(dayStatisticsFragment);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("groupId", groupId);
        bundle1.putInt("status", status);
        bundle1.putString("date", selectMonthDate);
        bundle1.putInt("flag", 1);
        monthStatisticsFragment = MonthAndDayStatisticsFragment.newInstance(getApplicationContext(), bundle1);
        listFragment.add(monthStatisticsFragment);

        // The adapter receives the fragment list and titles in matching order; setupWithViewPager
        // then builds one tab per page from those titles.
        viewPagerColumn.setAdapter(new DianTablePagerAdapter(getSupportFragmentManager(), listFragment, mTitles));
        tabLayoutColumn.setupWithViewPager(viewPagerColumn);
        tabLayoutColumn.setTabMode(TabLayout.MODE_FIXED);
        viewPagerColumn.setCurrentItem(0);
        viewPagerColumn.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs always ends edit mode. The fragments' edite fields are cleared
                // directly rather than through setEdite.
                isEdite = false;
                tbBKToolbar.getTvRight().setText("批量修改");
                tbBKToolbar.getBtnLeft().setVisibility(View.VISIBLE);
                tbBKToolbar.getTvLeft().setVisibility(View.GONE);
                dayStatisticsFragment.edite = false;
                monthStatisticsFragment.edite = false;
                // Records the visible tab; every later reload and edit action branches on this
                // value.
                cuurentIndex = position;
                // The day tab shows tvDate, tvLocation, tvYD and the edit toggle. The month tab
                // hides all of those and shows tvMonthDate instead, so batch edit can only start
                // on the day tab.
                if (position == 0) {
                    tvLocation.setVisibility(View.VISIBLE);
                    tbBKToolbar.getTvRight().setVisibility(View.VISIBLE);
                    dayStatisticsFragment.page = 1;
                    // Each tab reloads with its own date field: selectDate for the day tab,
                    // selectMonthDate for the month tab.
                    dayStatisticsFragment.getData(groupId, status, selectDate);
                    tvMonthDate.setVisibility(View.GONE);
                    tvDate.setVisibility(View.VISIBLE);
                    tvYD.setVisibility(View.VISIBLE);
                    linTs.setVisibility(View.GONE);
                } else {
                    tvMonthDate.setVisibility(View.VISIBLE);
                    tvDate.setVisibility(View.GONE);
                    tvLocation.setVisibility(View.GONE);
                    tvYD.setVisibility(View.GONE);
                    tbBKToolbar.getTvRight().setVisibility(View.GONE);
                    linTs.setVisibility(View.GONE);
                    monthStatisticsFragment.page = 1;
                    monthStatisticsFragment.getData(groupId, status, selectMonthDate);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Index of the selected page, 0 or 1, kept in step with the pager by onPageSelected.
     */
    private int cuurentIndex = 0;

    /**
     * Delivered on the main thread, so the text view and fragment can be updated directly. An
     * empty or null string is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.change.cousre.date")
    public void onSelectDate(String dayDate) {
        if (!TextUtils.isEmpty(dayDate)) {
            this.selectDate = dayDate;
            tvDate.setText(selectDate);
            if (cuurentIndex == 0) {
                dayStatisticsFragment.page = 1;
                // The day is stored and shown even when the month tab is visible; the reload goes
                // to whichever fragment cuurentIndex points at.
                dayStatisticsFragment.getData(groupId, status, selectDate);
            } else {
                monthStatisticsFragment.page = 1;
                monthStatisticsFragment.getData(groupId, status, selectDate);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events under the three tags from reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of the five views sets its own status code (10, 20, 30, 40, 50 in the order listed). It
     * gets the green background with white text, and the other four get the white background with
     * dark text.
     */
    @OnClick({R.id.tvCD, R.id.tvKSQK, R.id.tvJSQK, R.id.tvQJ, R.id.tvYD})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCD:
                status = 10;
                tvCD.setBackgroundResource(R.drawable.rect_back_kq_geen);
                tvCD.setTextColor(getResources().getColor(R.color.white));
                tvKSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvKSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvJSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvJSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvQJ.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvQJ.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvYD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvYD.setTextColor(getResources().getColor(R.color.text_color_333333));
                break;
            case R.id.tvKSQK:
                status = 20;
                tvCD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvCD.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvKSQK.setBackgroundResource(R.drawable.rect_back_kq_geen);
                tvKSQK.setTextColor(getResources().getColor(R.color.white));
                tvJSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvJSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvQJ.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvQJ.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvYD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvYD.setTextColor(getResources().getColor(R.color.text_color_333333));
                break;
            case R.id.tvJSQK:
                status = 30;
                tvCD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvCD.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvKSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvKSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvJSQK.setBackgroundResource(R.drawable.rect_back_kq_geen);
                tvJSQK.setTextColor(getResources().getColor(R.color.white));
                tvQJ.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvQJ.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvYD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvYD.setTextColor(getResources().getColor(R.color.text_color_333333));
                break;
            case R.id.tvQJ:
                status = 40;
                tvCD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvCD.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvKSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvKSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvJSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvJSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvQJ.setBackgroundResource(R.drawable.rect_back_kq_geen);
                tvQJ.setTextColor(getResources().getColor(R.color.white));
                tvYD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvYD.setTextColor(getResources().getColor(R.color.text_color_333333));
                break;
            case R.id.tvYD:
                status = 50;
                tvCD.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvCD.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvKSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvKSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvJSQK.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvJSQK.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvQJ.setBackgroundResource(R.drawable.rect_back_kq_white);
                tvQJ.setTextColor(getResources().getColor(R.color.text_color_333333));
                tvYD.setBackgroundResource(R.drawable.rect_back_kq_geen);
                tvYD.setTextColor(getResources().getColor(R.color.white));
                break;
        }

        // After any filter change the visible tab reloads from page 1 with the new status and that
        // tab's own date.
        if (cuurentIndex == 0) {
            dayStatisticsFragment.page = 1;
            dayStatisticsFragment.getData(groupId, status, selectDate);
        } else {
            monthStatisticsFragment.page = 1;
            monthStatisticsFragment.getData(groupId, status, selectMonthDate);
        }

    }

    /**
     * 设置状态改变Popu
     */
    void initStatusPopu() {
        // The popup offers three choices that pass 10, 20 or 30 to updateData. Each choice then
        // resets the toolbar and clears tempGroupId, as the left text does.
        View popuStatusView = LayoutInflater.from(this)
                .inflate(R.layout.popupwindow_status_sign2, null);
        TextView tvyidao = (TextView) popuStatusView.findViewById(R.id.tvyidao);
        TextView tvleav = (TextView) popuStatusView.findViewById(R.id.tvleav);
        TextView tvQK = (TextView) popuStatusView.findViewById(R.id.tvQK);

        tvyidao.setOnClickListener(view -> {
            popuStatus.dismiss();
            if (cuurentIndex == 0) {
                // The update is sent only while the day tab is visible. The UI reset below happens
                // either way.
                dayStatisticsFragment.updateData(10, tempGroupId);
            }
            isEdite = false;
            tbBKToolbar.getTvRight().setText("批量修改");
            tbBKToolbar.getBtnLeft().setVisibility(View.VISIBLE);
            tbBKToolbar.getTvLeft().setVisibility(View.GONE);
            linTs.setVisibility(View.GONE);
            tabLayoutColumn.setVisibility(View.VISIBLE);
            lineSelect.setVisibility(View.VISIBLE);
            // Clearing the collected ids here means the next edit session starts empty even if no
            // remove events arrive.
            tempGroupId = "";
        });
        tvleav.setOnClickListener(view -> {
            popuStatus.dismiss();
            if (cuurentIndex == 0) {
                dayStatisticsFragment.updateData(20, tempGroupId);
            }
            isEdite = false;
            tbBKToolbar.getTvRight().setText("批量修改");
            tbBKToolbar.getBtnLeft().setVisibility(View.VISIBLE);
            tbBKToolbar.getTvLeft().setVisibility(View.GONE);
            linTs.setVisibility(View.GONE);
            tabLayoutColumn.setVisibility(View.VISIBLE);
            lineSelect.setVisibility(View.VISIBLE);
            tempGroupId = "";
        });
        tvQK.setOnClickListener(view -> {
            popuStatus.dismiss();
            if (cuurentIndex == 0) {
                dayStatisticsFragment.updateData(30, tempGroupId);
            }
            isEdite = false;
            tbBKToolbar.getTvRight().setText("批量修改");
            tbBKToolbar.getBtnLeft().setVisibility(View.VISIBLE);
            tbBKToolbar.getTvLeft().setVisibility(View.GONE);
            linTs.setVisibility(View.GONE);
            tabLayoutColumn.setVisibility(View.VISIBLE);
            lineSelect.setVisibility(View.VISIBLE);
            tempGroupId = "";
        });

        // The root view fills the screen, so a tap on any area it handles directly closes the
        // popup.
        popuStatusView.setOnClickListener(view -> {
            popuStatus.dismiss();
        });
        // The popup fills the screen, and the root background's alpha of 110 out of 255 makes it a
        // translucent overlay.
        popuStatus = new PopupWindow(popuStatusView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        popuStatusView.getBackground().setAlpha(110);
        popuStatus.setOutsideTouchable(true);// 响应外部的触摸事件
        popuStatus.setFocusable(true);// 设置可以获取触摸事件，不会传递下层View
        popuStatus.setBackgroundDrawable(new BitmapDrawable());
        popuStatus.setAnimationStyle(R.style.mypopwindow_anim_style);
        popuStatus.update();
    }

    /**
     * 弹出状态popu
     */
    public void showPopuStatus() {
        // The anchor view only supplies the window; the popup itself is placed at the bottom with
        // zero offsets.
        popuStatus.showAtLocation(
                tbBKToolbar.getTvRight(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择日期
     */
    private void showDateDialog() {
        // A new popup and new wheels are created on every call; year and month fields are
        // reassigned each time, and the confirm listener reads them.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View customView = layoutInflater.inflate(
                R.layout.datepicker_layout, null);
        final PopupWindow popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // 设置半透明背景
        customView.getBackground().setAlpha(110);
        popupWindow.setOutsideTouchable(true);// 响应外部的触摸事件
        popupWindow.setFocusable(true);// 设置可以获取触摸事件，不会传递下层View
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 点击外面关闭
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style); // 动画
        popupWindow.update();
        popupWindow.showAtLocation(tbBKToolbar.getTvRight(), // 显示位置
                Gravity.BOTTOM, 0, 0);
        // Calendar.MONTH is zero-based, so 1 is added here to get a month from 1 to 12.
        Calendar cal = Calendar.getInstance();
        int yearInt = cal.get(Calendar.YEAR);
        int monthInt = cal.get(Calendar.MONTH) + 1;
        year = (WheelView) customView.findViewById(R.id.year);
        initYear();
        month = (WheelView) customView.findViewById(R.id.month);
        initMonth();
        // The year wheel starts at 1950, so the index is the year minus 1950. The month wheel
        // starts at 1, so its index is the month minus 1.
        year.setCurrentItem(yearInt - 1950);
        month.setCurrentItem(monthInt - 1);
        year.setVisibleItems(7);// 设置显示行数
        month.setVisibleItems(7);// 设置显示行数
        Button btnSetDate = (Button) customView.findViewById(R.id.set);
        Button btnSetDateCancle = (Button) customView.findViewById(R.id.cancel);
        btnSetDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String selectTime = "";
                // Turns the wheel indexes back into yyyy-MM text. A year index of 5 maps to 1950 +
                // 5. A month index of 2 becomes month 3, which is below 10, so it is written with
                // the "-0" prefix to keep two digits.
                if ((month.getCurrentItem() + 1) < 10) {
                    selectTime = year.getCurrentItem() + 1950 + "-0"
                            + (month.getCurrentItem() + 1);
                } else {
                    selectTime = year.getCurrentItem() + 1950 + "-"
                            + (month.getCurrentItem() + 1);
                }
                if (!TextUtils.isEmpty(selectTime)) {
                    tvMonthDate.setText(selectTime);
                    selectMonthDate = selectTime;
                    // The month is stored and shown on either tab, but the month fragment reloads
                    // only when its tab is visible.
                    if (cuurentIndex == 1) {
                        monthStatisticsFragment.page = 1;
                        monthStatisticsFragment.getData(groupId, status, selectMonthDate);
                    }
                }
                popupWindow.dismiss();
            }
        });
        btnSetDateCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout view_none = (LinearLayout) customView.findViewById(R.id.view_none);
        view_none.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                // Returning false leaves the touch unconsumed after dismissing, so the event can
                // still reach other handlers.
                return false;
            }
        });
    }

    private WheelView month;
    private WheelView year;

    private void initYear() {
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this,
                1950, 2050);
        numericWheelAdapter2.setLabel(" 年");
        year.setViewAdapter(numericWheelAdapter2);
        year.setCyclic(true);// 是否可循环滑动
    }

    private void initMonth() {
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this,
                1, 12, "%02d");
        numericWheelAdapter2.setLabel(" 月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
    }

    /**
     * Comma-separated list of the ids selected in edit mode, built by addDelete and removeDelete
     * and passed as is to updateData.
     */
    String tempGroupId = "";

    /**
     * 添加选中的id
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.pl.add")
    public void addDelete(int deleteId) {
        // Adding does not check for duplicates, so one id sent twice appears twice in the list.
        if (TextUtils.isEmpty(tempGroupId)) {
            tempGroupId = "" + deleteId;
        } else {
            tempGroupId = tempGroupId + "," + deleteId;
        }
    }

    /**
     * 删除id
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.pl.remove")
    public void removeDelete(int deleteId) {
        // 按逗号拆分后整项移除，避免误删其它id中的数字
        List<String> ids = new ArrayList<>(Arrays.asList(tempGroupId.split(",")));
        // Splitting on commas and removing whole entries removes every copy of the id and leaves
        // ids that merely contain its digits. Removing 3 from "3,13,23" yields "13,23".
        ids.removeAll(Collections.singleton(String.valueOf(deleteId)));
        tempGroupId = TextUtils.join(",", ids);
    }
}
