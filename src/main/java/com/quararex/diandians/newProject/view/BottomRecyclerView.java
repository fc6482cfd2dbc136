/*
 * RecyclerView that calls a listener when a downward scroll leaves it unable to scroll any further
 * down. onScrolled does the check, and setOnBottomListener stores the single listener, which may
 * be replaced or cleared with null.
 */
package com.quararex.diandians.newProject.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that reports when it has been scrolled to its last row, for loading the next page.
 */
public class BottomRecyclerView extends RecyclerView {

    private OnBottomListener onBottomListener;

    public BottomRecyclerView(Context context) {
        this(context, null);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy must be positive, so upward scrolls and zero-distance calls never fire.
        // canScrollVertically(1) is false only once the end of the list is reached.
        if (dy > 0 && !canScrollVertically(1) && onBottomListener != null) {
            onBottomListener.OnBottom();
        }
    }

    public void setOnBottomListener(OnBottomListener onBottomListener) {
        this.onBottomListener = onBottomListener;
    }

    public interface OnBottomListener {
        void OnBottom();
    }
}
