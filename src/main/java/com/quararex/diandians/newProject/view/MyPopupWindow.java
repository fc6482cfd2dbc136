/*
 * Popup that inflates a layout once and shows it at full width and at the layout's own height.
 */
package com.quararex.diandians.newProject.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-width popup showing the given layout; getView() gives its views.
 */
public class MyPopupWindow extends PopupWindow {

    private final View view;

    public MyPopupWindow(Context context, int layoutId) {
        super(context);
        view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // It is focusable and outside-touchable with a transparent background, so the back key and
        // taps outside close it. Older platform versions need a background drawable before outside
        // taps will dismiss a popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public View getView() {
        return view;
    }
}
