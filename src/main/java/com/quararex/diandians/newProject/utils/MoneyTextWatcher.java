/*
 * Corrects an EditText after every change by trimming and normalising its text, and writes the
 * text back only when it differs.
 */
package com.quararex.diandians.newProject.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额/分数输入：at most `digits` decimals (2 unless set), a leading "." becomes "0." and a
 * leading zero before another digit is dropped ("05" becomes "5").
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * setDigits returns this, so it can be chained onto the constructor.
     */
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public MoneyTextWatcher setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() - dot - 1 > digits) {
            fixed = fixed.substring(0, dot + digits + 1);
        }
        // With 0 digits, "5.3" is cut to "5." above and becomes "5" here.
        if (digits == 0 && fixed.endsWith(".")) {
            fixed = fixed.substring(0, fixed.length() - 1);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // Only one leading zero goes per pass: "005" becomes "05", and the setText below runs this
        // method again, which makes it "5".
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        // The equality check ends the re-entry that setText causes.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
