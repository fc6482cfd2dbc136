/*
 * Lets the user pick a day on a calendar, keeps a title showing that day in year/month/day form,
 * and on a tap posts the day as a zero-padded year-month-day string over EventBus before closing.
 * BaseActivity drives the hooks: layoutId supplies the layout, initView sets two flags and wires
 * the back button, and initData builds the calendar and attaches its listeners. When the launching
 * intent carries flag 1, days older than thirty days are refused with a toast instead.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import org.simple.eventbus.EventBus;

public class CalendarAttenSelectorActivity extends BaseActivity {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.calendar)
    CalendarView calendarView;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected int layoutId() {
        return R.layout.activity_calenda_atten;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        calendarView.TIME_FLAG=1;
        BKConstant.TO_TIME=1;
        tbBKToolbar.getBtnLeft().setOnClickListener((v) -> finish());
    }

    @Override
    protected void initData() {
        calendarView.init();
        // The title starts at the calendar's initial day; getSolar() holds year, month and day at
        // indexes 0, 1 and 2.
        DateBean dateBean = calendarView.getDateInit();//获取日历初始日期
        title.setText(dateBean.getSolar()[0] + "年" + dateBean.getSolar()[1] + "月" + dateBean.getSolar()[2]+"日");

        //设置日历滑动监听
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // The pager callback's array uses the same year, month, day order as getSolar().
                title.setText(date[0] + "年" + date[1] + "月" + date[2]+"日");
            }
        });
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月" + date.getSolar()[2]+"日");

                // Month and day get a leading zero below ten, so month 3 and day 7 of year Y
                // become Y-03-07, the string given to TimeUtil.getMillisecond and posted as the
                // event.
                String s2 = date.getSolar()[1]+"";String s3 = date.getSolar()[2] +"";//s2月，s3日
                if(date.getSolar()[1] < 10)s2 = "0"+ s2;
                if(date.getSolar()[2] < 10)s3 = "0"+ s3;
                String time = date.getSolar()[0] +"-"+s2+"-"+s3;
                if(getIntent().getIntExtra("flag",0)==1){
                    // Elapsed seconds from the chosen day to now; 2592000 is 30 × 86400, thirty
                    // days, matching the toast. A future day gives a negative value and passes.
                    long now = (TimeUtil.getNowMillisecond()-TimeUtil.getMillisecond(time))/1000;//单位秒
                    if (now>2592000) {
                        ToastUtils.showShort(CalendarAttenSelectorActivity.this,"只能查看30天内的考勤");
                    } else {
                        // The post carries a tag string, so only subscribers registered under that
                        // tag receive the date; the activity then closes.
                        EventBus.getDefault().post(time, "cn.change.cousre.date");
                        finish();
                    }
                }else {
                    EventBus.getDefault().post(time, "cn.change.cousre.date");
                    finish();
                }

            }
        });
    }

    /**
     * Pages the calendar one month back; nextMonth pages forward. The View argument is not used.
     */
    public void lastMonth(View v) {
        calendarView.lastMonth();
    }

    public void nextMonth(View v) {
        calendarView.nextMonth();
    }


    @Override
    protected ViewGroup loadDataViewLayout() {
        // No loading layout is supplied, and getLoadView does nothing with the view it gets.
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }
}
