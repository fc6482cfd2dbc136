/*
 * Stand-in for the othershe CalendarView (com.othershe.calendarview), which is not served here:
 * told which day of the shown month was tapped.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.DateBean;

public interface OnMonthItemClickListener {

    void onMonthItemClick(View view, DateBean date);
}
