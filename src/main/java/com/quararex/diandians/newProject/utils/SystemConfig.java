/*
 * Reads the screen width from system resources, without needing a Context.
 */
package com.quararex.diandians.newProject.utils;

import android.content.res.Resources;

/**
 * 屏幕参数
 */
public class SystemConfig {

    /**
     * Screen width in pixels.
     */
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
