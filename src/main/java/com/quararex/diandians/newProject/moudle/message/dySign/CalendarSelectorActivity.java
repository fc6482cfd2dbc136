/*
 * Shows a month calendar with a title that tracks the date in view: first the starting date after
 * init(), then the date reported on each page change, then the tapped day. Tapping a day formats
 * it as year-month-day with two-digit month and day, and posts that string on the default EventBus
 * under the tag "cn.change.cousre.date". The screen then closes, so only a subscriber for that tag
 * receives the choice.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import org.simple.eventbus.EventBus;

/**
 * 日历选择器
 **/
public class CalendarSelectorActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.calendar)
    CalendarView calendarView;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private String selectDate = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_calenda;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        CalendarView.TIME_FLAG = 1;

        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        selectDate = getIntent().getStringExtra("selectDate");

        calendarView.init();
        DateBean dateBean = calendarView.getDateInit();
        // getSolar() is read as year, month and day at indexes 0 to 2, the same order the
        // selection string uses.
        title.setText(dateBean.getSolar()[0] + "年" + dateBean.getSolar()[1] + "月" + dateBean.getSolar()[2] + "日");

        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
            }
        });

        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月" + date.getSolar()[2] + "日");
                String month = date.getSolar()[1] + "";
                String day = date.getSolar()[2] + "";
                // Values below 10 get a leading zero, so month 3 and day 12 give the suffix
                // "-03-12".
                month = date.getSolar()[1] < 10 ? "0"+month:month;
                day = date.getSolar()[2] < 10 ? "0"+day:day;
                String selectDay = date.getSolar()[0] + "-" + month + "-" + day;
                // The formatted string is the only thing sent back, and the screen finishes right
                // after posting it.
                EventBus.getDefault().post(selectDay, "cn.change.cousre.date");
                finish();
            }
        });
    }



    /**
     * Steps the calendar one month back; nextMonth below steps it one month forward.
     */
    public void lastMonth(View view) {
        calendarView.lastMonth();
    }

    public void nextMonth(View view) {
        calendarView.nextMonth();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView mLoadView) {

    }
}
