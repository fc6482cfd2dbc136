/*
 * Builds the whole dialog in code instead of from a layout file. A white card with rounded corners
 * holds a title, a message, a 1-pixel divider and a row of buttons. The window itself is made
 * transparent and sized to 80% of the screen width. Each button dismisses the dialog and then
 * calls the listener, if one was given, passing back the message text from the constructor.
 */
package com.quararex.diandians.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;

/**
 * 提示/确认对话框：title, message and a cancel and an OK button. With onlyConfirm the cancel
 * button is left out, for a notice that only needs acknowledging.
 */
public class DialogUtils extends Dialog {

    /**
     * Protected so a subclass can restyle it after the constructor runs, as DialogDataUtils does
     * with tvMessage.
     */
    protected final TextView tvTitle;
    protected final TextView tvMessage;
    /**
     * Kept so both callbacks receive the text the dialog was opened with, which lets one listener
     * serve several dialogs.
     */
    private final String message;
    private final SelectDialogButtonListener listener;

    public DialogUtils(Context context, String title, String message, String cancelText, String okText,
                       boolean onlyConfirm, SelectDialogButtonListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
        // Android requires window features to be requested before setContentView, which comes at
        // the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
        // A null or empty title removes the title row. The message, with its 16dp top padding,
        // then sits at the top of the card.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setGravity(Gravity.CENTER);
        // Adds 4dp between lines, with the line-height multiplier left at 1.
        tvMessage.setLineSpacing(dp(4), 1f);
        tvMessage.setPadding(dp(20), dp(16), dp(20), dp(20));
        root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is 1 raw pixel high, not 1dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // With onlyConfirm, the cancel button and the vertical divider are never created, so the
        // OK button alone fills the row.
        if (!onlyConfirm) {
            TextView tvCancel = button(context, cancelText, Color.parseColor("#999999"));
            tvCancel.setOnClickListener(v -> {
                dismiss();
                // A null listener is allowed; the button then only closes the dialog.
                if (this.listener != null) {
                    this.listener.cancle(this.message);
                }
            });
            // Width 0 with weight 1 splits the row evenly between cancel and OK; each button is
            // 48dp high.
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, dp(48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView tvOk = button(context, okText, context.getResources().getColor(R.color.bk_green));
        tvOk.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                this.listener.confirm(this.message);
            }
        });
        buttons.addView(tvOk, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background replaces the default dialog frame, so the rounded
            // corners of root show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide. The height
            // follows the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(float value) {
        // Converts dp to whole pixels, rounding to the nearest value. For example, 4dp at density
        // 2.625 gives 10.5 + 0.5 = 11 pixels.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Both buttons close the dialog first; each callback receives the dialog's message.
     */
    public interface SelectDialogButtonListener {
        void confirm(String data);

        void cancle(String data);
    }
}
