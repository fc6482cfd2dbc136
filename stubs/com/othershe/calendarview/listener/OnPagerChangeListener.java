/*
 * Stand-in for the othershe CalendarView (com.othershe.calendarview), which is not served here:
 * told when the calendar has moved to another month.
 */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    /** date is {year, month (1-12), day}: the chosen day when it lies in that month, else 1. */
    void onPagerChanged(int[] date);
}
