/*
 * Stand-in for the othershe CalendarView (com.othershe.calendarview), which is not served here: one
 * day of the calendar.
 */
package com.othershe.calendarview;

public class DateBean {

    private final int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    /** {year, month (1-12), day of month}. */
    public int[] getSolar() {
        return solar;
    }
}
