/*
 * Converts dp to pixels using the display density of the given context.
 */
package com.quararex.diandians.newProject.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    /**
     * dp to pixels at the screen's density, rounded, e.g. 50dp at xhdpi (2.0) gives 100.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
