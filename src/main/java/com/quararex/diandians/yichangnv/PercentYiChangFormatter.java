/*
 * Labels chart values as whole-number percentages with grouping separators, e.g. 42.6 becomes "43
 * %" and 1234.4 becomes "1,234 %", while any value of 4 or less gets an empty label.
 */
package com.quararex.diandians.yichangnv;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 异常出勤率格式化
 */
public class PercentYiChangFormatter implements IValueFormatter {

    protected DecimalFormat mFormat;

    public PercentYiChangFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return value > 4f ? mFormat.format(value) + " %" : "";
    }
}
