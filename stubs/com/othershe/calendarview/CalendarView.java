/*
 * Stand-in for the othershe CalendarView (com.othershe.calendarview), which is not served here. A
 * month grid: a row of weekday names (Sunday first) and one row per week, today in bold and the
 * chosen day highlighted. init() shows the current month with today chosen; lastMonth() and
 * nextMonth() move a month and tell the OnPagerChangeListener; a tap on a day chooses it and tells
 * the OnMonthItemClickListener. Months change by those calls, not by swiping.
 */
package com.othershe.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;

public class CalendarView extends LinearLayout {

    /**
     * A process-wide flag the app sets to 1 before init(). What it switched in the original is not
     * visible from its callers; this stand-in keeps the value and reads it nowhere.
     */
    public static int TIME_FLAG = 0;

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CHOSEN_COLOR = 0xFF2196F3;

    /** First day of the shown month. */
    private final Calendar shownMonth = Calendar.getInstance();
    private DateBean dateInit;
    private DateBean chosen;
    private OnPagerChangeListener pagerChangeListener;
    private OnMonthItemClickListener itemClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the current month with today chosen. */
    public void init() {
        Calendar today = Calendar.getInstance();
        dateInit = new DateBean(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH));
        chosen = dateInit;
        shownMonth.clear();
        shownMonth.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        render();
    }

    /** The day the calendar opened on (today at init()). */
    public DateBean getDateInit() {
        return dateInit;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void setOnItemClickListener(OnMonthItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void lastMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        if (dateInit == null) {
            init();
        }
        shownMonth.add(Calendar.MONTH, delta);
        render();
        if (pagerChangeListener != null) {
            int year = shownMonth.get(Calendar.YEAR);
            int month = shownMonth.get(Calendar.MONTH) + 1;
            boolean chosenHere = chosen != null && chosen.getSolar()[0] == year && chosen.getSolar()[1] == month;
            pagerChangeListener.onPagerChanged(new int[]{year, month, chosenHere ? chosen.getSolar()[2] : 1});
        }
    }

    private void render() {
        removeAllViews();
        Context context = getContext();
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());

        LinearLayout header = newRow(context);
        for (String name : WEEK_DAYS) {
            TextView cell = newCell(context, name);
            cell.setTextColor(Color.GRAY);
            header.addView(cell, new LayoutParams(0, cellHeight, 1f));
        }
        addView(header);

        Calendar today = Calendar.getInstance();
        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH) + 1;
        int leading = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weeks = (leading + days + 6) / 7;
        for (int w = 0; w < weeks; w++) {
            LinearLayout row = newRow(context);
            for (int col = 0; col < 7; col++) {
                int day = w * 7 + col - leading + 1;
                TextView cell = newCell(context, day >= 1 && day <= days ? String.valueOf(day) : "");
                if (day >= 1 && day <= days) {
                    final DateBean bean = new DateBean(year, month, day);
                    if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                            && day == today.get(Calendar.DAY_OF_MONTH)) {
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    if (chosen != null && chosen.getSolar()[0] == year && chosen.getSolar()[1] == month
                            && chosen.getSolar()[2] == day) {
                        GradientDrawable circle = new GradientDrawable();
                        circle.setShape(GradientDrawable.OVAL);
                        circle.setColor(CHOSEN_COLOR);
                        cell.setBackground(circle);
                        cell.setTextColor(Color.WHITE);
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chosen = bean;
                            if (itemClickListener != null) {
                                itemClickListener.onMonthItemClick(v, bean);
                            }
                            render();
                        }
                    });
                }
                row.addView(cell, new LayoutParams(0, cellHeight, 1f));
            }
            addView(row);
        }
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static TextView newCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(Color.BLACK);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return cell;
    }
}
