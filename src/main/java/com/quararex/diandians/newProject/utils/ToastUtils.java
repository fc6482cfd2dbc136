/*
 * Shows toasts, and does nothing when the context is null.
 */
package com.quararex.diandians.newProject.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void showShort(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        // The application context is passed, so the toast holds no reference to an activity that
        // may finish while it is on screen.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }
}
