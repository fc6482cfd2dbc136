/*
 * Computes each wheel item on demand from its index rather than storing a list: the value is
 * minValue plus the index, formatted, then labelled.
 */
package com.quararex.diandians.newProject.widget.wheel.adapter;

import android.content.Context;

/**
 * The numbers minValue..maxValue for a WheelView, item 0 being minValue. Each is written with the
 * format (e.g. "%02d", none = plain number) followed by the label (e.g. " 年"). The context is
 * taken for the callers' sake; plain numbers need nothing from it.
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        // A null label is kept as empty so no item text ever ends in "null".
        this.label = label == null ? "" : label;
    }

    public int getItemsCount() {
        // Derived from the range, e.g. 1..12 gives 12; a reversed range gives 0 instead of a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    /**
     * The text of item index, or null outside 0..getItemsCount()-1.
     */
    public String getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // e.g. minValue 1, index 4, format "%02d" and label " 月" give "05 月".
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return text + label;
    }
}
