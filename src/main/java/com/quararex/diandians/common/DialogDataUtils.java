/*
 * A variant of DialogUtils that left-aligns the message text; everything else comes from the
 * parent constructor.
 */
package com.quararex.diandians.common;

import android.content.Context;
import android.view.Gravity;

/**
 * The same dialog as DialogUtils for a message made of data lines (e.g. "请假类型：…\n请假原因：…"),
 * which are aligned left instead of centred.
 */
public class DialogDataUtils extends DialogUtils {

    public DialogDataUtils(Context context, String title, String message, String cancelText, String okText,
                           boolean onlyConfirm, SelectDialogButtonListener listener) {
        super(context, title, message, cancelText, okText, onlyConfirm, listener);
        // This works only after super has built tvMessage, which is why tvMessage is protected.
        // Gravity START | CENTER_VERTICAL replaces the parent's CENTER.
        tvMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
