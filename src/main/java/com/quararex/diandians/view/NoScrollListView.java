/*
 * A ListView that sets aside the parent's height limit and measures itself to the full height of
 * its content, so every row is laid out at once and the list itself never needs to scroll.
 */
package com.quararex.diandians.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView
 * Measures itself tall enough for all its rows, so it can sit inside another list or a
 * ScrollView (the month rows of the attendance record hold one each) and show every row.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, AT_MOST: ListView then adds up all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged; only the height spec is replaced, so the
        // parent's bound on height has no effect on the measured height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
