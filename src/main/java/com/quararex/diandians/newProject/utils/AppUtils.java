/*
 * A single click throttle for the whole process: one static timestamp is shared by all callers, so
 * an accepted click on one button also blocks every other caller for 5 seconds.
 */
package com.quararex.diandians.newProject.utils;

/**
 * 防止重复点击
 */
public class AppUtils {

    /**
     * 5 seconds, the wait the callers' toast asks for ("请您5秒后再操作").
     */
    private static final long MIN_CLICK_INTERVAL = 5000;

    private static long lastClickTime;

    /**
     * True when called again within 5 seconds of the last accepted call; a rejected call does not
     * restart the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A lastClickTime of 0 means no call yet, so the first call always passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
