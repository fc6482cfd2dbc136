/*
 * Dialog showing a StateView icon above a message. After show it closes itself once SHOW_TIME has
 * passed, and any dismissal, timed or not, calls the Callback set with setOnFinish.
 */
package com.quararex.diandians.newProject.widget.statedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the result of an action for a moment, then closes and calls back.
 */
public class StateDialog extends Dialog {

    /**
     * How long the result stays on screen, in milliseconds.
     */
    public static final long SHOW_TIME = 1500;

    private final TextView messageTv;
    private Callback callback;

    public StateDialog(Context context, StateView.State state) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.argb(0xdd, 0x33, 0x33, 0x33));
        // The icon is a 48 dp square, which is 96 px at density 2.0.
        int size = (int) (48 * density);
        layout.addView(new StateView(context, state), new LinearLayout.LayoutParams(size, size));
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(15);
        messageTv.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageTv);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The callback is tied to dismissal, not to the timer, so closing the dialog early with
        // back still calls it. It is read at dismissal, so setOnFinish may be called after show.
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    /**
     * Returns this so setMessage, setOnFinish and show can be chained.
     */
    public StateDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public StateDialog setOnFinish(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The timer is posted on the message view. The isShowing check keeps a dialog that was
        // already closed by hand from being dismissed a second time.
        messageTv.postDelayed(() -> {
            if (isShowing()) {
                dismiss();
            }
        }, SHOW_TIME);
    }

    public interface Callback {
        void onFinish();
    }
}
