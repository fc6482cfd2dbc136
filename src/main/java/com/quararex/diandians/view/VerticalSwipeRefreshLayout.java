/*
 * Filters touch interception on top of SwipeRefreshLayout. On ACTION_DOWN it records the start
 * point; on each ACTION_MOVE it compares the total sideways and vertical travel since then. Once a
 * move is found to be sideways, it refuses to intercept for the rest of that gesture. Every other
 * case is left to the parent's own interception logic.
 */
package com.quararex.diandians.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只响应竖直方向滑动的下拉刷新
 * A drag that starts out more sideways than downwards is left to the children (banners, pagers,
 * horizontal lists), so only vertical drags can start a refresh.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The system's minimum travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set once the current gesture has turned out to be a sideways drag; cleared on the next
     * ACTION_DOWN.
     */
    private boolean mHorizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    // Once marked sideways, the gesture stays with the child even if it later
                    // drifts vertically.
                    return false;
                }
                float dx = Math.abs(ev.getX() - mDownX);
                // Distances are measured from the down point, not from the last move: with a down
                // at (100,200) and a move to (130,210), dx is 30 and dy is 10, so with a slop of
                // 24 the drag counts as sideways.
                float dy = Math.abs(ev.getY() - mDownY);
                // 横向滑动超过阈值且大于竖向距离时，不拦截
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        // DOWN is still forwarded so the parent sees the start of every gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
