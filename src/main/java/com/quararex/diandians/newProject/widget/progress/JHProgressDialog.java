/*
 * Dialog without a title whose content is built in code: a spinner above a message, on a
 * translucent dark panel. Taps outside don't close it, and dimming behind it can be switched on or
 * off with setShowBackground.
 */
package com.quararex.diandians.newProject.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog with an optional message, shown while a request runs.
 */
public class JHProgressDialog extends Dialog {

    private final TextView messageTv;

    public JHProgressDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp in pixels, for example 60 px at density 3.0.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.argb(0xcc, 0x33, 0x33, 0x33));
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setText("加载中...");
        layout.addView(messageTv);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the panel's own colour visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Whether the screen behind is dimmed while the dialog shows.
     */
    public void setShowBackground(boolean showBackground) {
        if (showBackground) {
            // This changes the window's dim flag directly, so it can be called before or after
            // show.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
