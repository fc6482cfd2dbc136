package com.quararex.diandians.newProject.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time comparisons the screens branch on: course started or over, message order, résumé date
 * ranges, questionnaire deadlines and roll-call windows.
 */
public class TimeUtilTest {

    private static String minutesFromNow(int minutes, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    @Test
    public void aTimeHasPassedOnlyOnceItIsInThePast() {
        assertTrue(TimeUtil.timeToComparMillsNew(minutesFromNow(-2, "yyyy-MM-dd HH:mm")));
        assertFalse(TimeUtil.timeToComparMillsNew(minutesFromNow(120, "yyyy-MM-dd HH:mm")));
        assertTrue(TimeUtil.timeToComparMills(minutesFromNow(-2, "yyyy-MM-dd HH:mm:ss")));
        assertFalse(TimeUtil.timeToComparMillsNew(""));
    }

    @Test
    public void laterTimeOfDayWins() {
        assertTrue(TimeUtil.timeToComparMillsNew("08:00", "08:10"));
        assertFalse(TimeUtil.timeToComparMillsNew("08:10", "08:00"));
        assertFalse(TimeUtil.timeToComparMillsNew("08:00", "08:00"));
    }

    @Test
    public void afterComparesFullDatesAndZones() {
        assertTrue(TimeUtil.after("2020-05-01 09:59:59", "2020-05-01 10:00:00"));
        assertFalse(TimeUtil.after("2020-05-01 10:00:00", "2020-05-01 09:59:59"));
        assertTrue(TimeUtil.after("2020-05-01T10:59:00+08:00", "2020-05-01T03:00:00Z"));
        assertFalse(TimeUtil.after(null, "2020-05-01 10:00:00"));
    }

    @Test
    public void after2IsTrueWhenTheEndIsLater() {
        assertTrue(TimeUtil.after2("2019-09-01", "2020-06-01"));
        assertFalse(TimeUtil.after2("2020-06-01", "2019-09-01"));
        assertFalse(TimeUtil.after2("2020-06-01", "2020-06-01"));
    }

    @Test
    public void deadlineIsOverOnlyAfterItsLastSecond() {
        assertTrue(TimeUtil.isAgoTimeMill("2020-01-01T23:59:59") > 0);
        assertTrue(TimeUtil.isAgoTimeMill(minutesFromNow(48 * 60, "yyyy-MM-dd") + "T23:59:59") < 0);
    }

    @Test
    public void signWindowMovesAroundMidnight() {
        assertEquals("07:50", TimeUtil.getNewTime("08:00", 10, 1));
        assertEquals("08:10", TimeUtil.getNewTime("08:00", 10, 2));
        assertEquals("23:55", TimeUtil.getNewTime("00:05", 10, 1));
    }
}
