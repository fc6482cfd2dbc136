/*
 * Rebuilds the text that an edit would produce and rejects the edit if the result breaks the
 * decimal rule.
 */
package com.quararex.diandians.newProject.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入的小数位数，e.g. with 2 "8.75" can be typed but not "8.755".
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text before the edit, the new characters, then the text after the replaced range, which
        // is the field's content if the edit is accepted.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot < 0) {
            return null;
        }
        // A second point, or more decimals than allowed, rejects what was typed.
        if (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > decimalDigits) {
            // A deletion (no characters inserted) is never blocked, even if what remains breaks
            // the rule; returning null accepts the edit.
            return end > start ? "" : null;
        }
        return null;
    }
}
