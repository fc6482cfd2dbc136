/*
 * Helpers for the soft keyboard, for dimming an activity's window behind a popup, and for the
 * screen height. darken and brighten both go through setWindowAlpha, which either sets the alpha
 * at once or animates it from the window's current value. Every step passes through applyAlpha, so
 * the dim flag and the alpha stay in step.
 */
package com.quararex.diandians.newProject.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘、弹窗背景变暗、屏幕高度
 */
public class UIUtil {

    /**
     * Window alpha while a popup is shown.
     */
    private static final float DARK_ALPHA = 0.5f;
    /**
     * Animation length for darken and brighten, in milliseconds.
     */
    private static final long DURATION = 300;

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is closed for the whole window the view belongs to, so any view in that
            // window will do, not only the focused one.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is taken first because the input method opens only for the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Dims the activity's window behind a popup; animated over 300ms when asked.
     */
    public static void darken(Activity activity, boolean animate) {
        setWindowAlpha(activity, DARK_ALPHA, animate);
    }

    /**
     * Undoes darken.
     */
    public static void brighten(Activity activity, boolean animate) {
        setWindowAlpha(activity, 1f, animate);
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static void setWindowAlpha(Activity activity, float alpha, boolean animate) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        final Window window = activity.getWindow();
        float from = window.getAttributes().alpha;
        // The animation starts from the window's current alpha, so darken from 1 runs 1 → 0.5 over
        // 300 ms. When the alpha already matches, or animate is false, the value is set once.
        if (!animate || from == alpha) {
            applyAlpha(window, alpha);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, alpha);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> applyAlpha(window, (Float) animation.getAnimatedValue()));
        animator.start();
    }

    private static void applyAlpha(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is on for any alpha below 1 and off only at exactly 1, so an animated
        // brighten keeps the flag until its last frame.
        if (alpha < 1f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to the attributes take effect only once they are set back on the window.
        window.setAttributes(lp);
    }
}
