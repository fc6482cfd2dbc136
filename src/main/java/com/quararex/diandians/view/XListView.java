/*
 * A ListView with a pull-to-refresh header and a load-more footer, both driven from onTouchEvent.
 * On each ACTION_MOVE, the finger's raw Y change becomes header height at the top or footer bottom
 * padding at the bottom. On ACTION_UP or CANCEL, that size decides whether to start a refresh or a
 * load; otherwise the header or footer collapses. mPullRefreshing and mPullLoading are shared busy
 * flags: while either is set no new refresh or load starts, and only stopRefresh, stopLoadMore or
 * disabling clears them.
 */
package com.quararex.diandians.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 * Pulling down from the top past the header's height and letting go refreshes
 * (IXListViewListener.onRefresh); pulling up at the bottom past a threshold, or tapping the
 * footer, loads more (onLoadMore). The listener's caller ends each with stopRefresh() /
 * stopLoadMore().
 */
public class XListView extends ListView {

    /**
     * The header and footer follow the finger at this fraction of its movement.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * 下拉刷新头部的高度(dp)，拉过它再松手即刷新
     */
    private static final int HEADER_HEIGHT_DP = 60;
    /**
     * 上拉超过此距离(dp)松手即加载更多
     */
    private static final int PULL_LOAD_MORE_DELTA_DP = 50;

    /**
     * Hint states shared by header and footer: NORMAL below the threshold, READY past it, LOADING
     * once the callback has fired.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private IXListViewListener mListViewListener;
    /**
     * -1 means no previous Y. getRawY is relative to the screen, so the reading does not shift as
     * the list moves while the header grows.
     */
    private float mLastY = -1;

    // 头部
    private LinearLayout mHeaderView;
    private TextView mHeaderHintView;
    /**
     * Header height in pixels: pulling past it and releasing starts a refresh, and the header is
     * held at this height while refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部
    private LinearLayout mFooterView;
    private TextView mFooterHintView;
    private int mPullLoadMoreDelta;
    /**
     * False by default, so load-more stays off until setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Set by the first setAdapter once the footer has been added.
     */
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // At density 2.0 the refresh threshold is 120px and the load-more delta is 100px.
        mHeaderViewHeight = dp2px(HEADER_HEIGHT_DP);
        mPullLoadMoreDelta = dp2px(PULL_LOAD_MORE_DELTA_DP);

        // The header starts with height 0 and grows while the list is pulled down.
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHintView = newHintView(context);
        mHeaderView.addView(mHeaderHintView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added with no data and as not selectable, so the header takes position 0 but never acts
        // as a list item.
        addHeaderView(mHeaderView, null, false);
        setHeaderState(STATE_NORMAL);

        // The footer is hidden until setPullLoadEnable(true); its bottom padding stretches while
        // the list is pulled up.
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterHintView = newHintView(context);
        int padding = dp2px(12);
        mFooterHintView.setPadding(0, padding, 0, padding);
        mFooterView.addView(mFooterHintView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFooterHintView.setVisibility(View.GONE);
        // Tapping the footer asks for more; startLoadMore ignores the tap while load-more is
        // disabled or busy.
        mFooterView.setOnClickListener(v -> startLoadMore());
        setFooterState(STATE_NORMAL);
    }

    private TextView newHintView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: 60dp at density 2.625 is 157.5, which becomes 158px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, just before the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            // Later setAdapter calls skip this block, so the footer is never added twice.
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 启用/禁用下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Disabling drops the busy flag of any running refresh and collapses the header at
            // once.
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 启用/禁用加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Disabling hides the hint, removes any stretch and stops taps, but the footer row
            // itself stays in the list.
            mPullLoading = false;
            mFooterHintView.setVisibility(View.GONE);
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterView.setClickable(false);
        } else {
            mFooterHintView.setVisibility(View.VISIBLE);
            mFooterView.setClickable(true);
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        // Can be called whether or not a refresh is running; the header is reset to NORMAL and
        // collapsed either way.
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        setHeaderState(STATE_NORMAL);
        setHeaderHeight(0);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        // Can be called whether or not a load is running; the hint and padding are reset either
        // way.
        if (mPullLoading) {
            mPullLoading = false;
        }
        setFooterState(STATE_NORMAL);
        mFooterView.setPadding(0, 0, 0, 0);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was recorded, the first event seeds mLastY so its delta starts at 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // This branch applies only at the top, and only when the header is already open or
                // the finger moves down, so pushing back up shrinks an open header instead of
                // scrolling the list.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getLayoutParams().height > 0 || deltaY > 0)) {
                    // 在顶部，头部跟随下拉
                    setHeaderHeight((int) (mHeaderView.getLayoutParams().height + deltaY / OFFSET_RADIO));
                    // The header grows by deltaY / 1.8, so a 36px downward move adds 20px; with a
                    // 120px threshold the hint turns to READY once the height passes 120.
                    setHeaderState(mHeaderView.getLayoutParams().height > mHeaderViewHeight
                            ? STATE_READY : STATE_NORMAL);
                    // Keeps the list pinned at the top while the header grows.
                    setSelection(0);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    // 在底部，底部跟随上拉
                    int bottom = (int) (mFooterView.getPaddingBottom() - deltaY / OFFSET_RADIO);
                    // Moving up gives a negative deltaY, so subtracting adds padding (a 90px
                    // upward move adds 50px). The padding is clamped at 0, but the READY test uses
                    // the unclamped value.
                    mFooterView.setPadding(0, 0, 0, Math.max(bottom, 0));
                    setFooterState(bottom > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                mLastY = -1;
                // On release with the header open, a height past mHeaderViewHeight starts a
                // refresh; otherwise the header snaps back to 0.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && mHeaderView.getLayoutParams().height > 0) {
                    if (mHeaderView.getLayoutParams().height > mHeaderViewHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (mEnablePullLoad && !mPullLoading && mFooterView.getPaddingBottom() > 0) {
                    // The threshold test is read before the padding is reset, because the reset
                    // would erase the distance pulled.
                    boolean ready = mFooterView.getPaddingBottom() > mPullLoadMoreDelta;
                    mFooterView.setPadding(0, 0, 0, 0);
                    if (ready) {
                        startLoadMore();
                    }
                }
                break;
        }
        // The event still goes to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // Refresh and load-more never run together; a request while either is busy is dropped.
        if (mPullRefreshing || mPullLoading) {
            return;
        }
        mPullRefreshing = true;
        setHeaderState(STATE_LOADING);
        // While loading, the header snaps to exactly its threshold height, however far it was
        // pulled.
        setHeaderHeight(mHeaderViewHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // The enable check matters for footer taps, which do not pass through onTouchEvent's
        // conditions.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Negative heights from pushing up are clamped to 0.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        switch (state) {
            case STATE_READY:
                mHeaderHintView.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                mHeaderHintView.setText("正在加载...");
                break;
            default:
                mHeaderHintView.setText("下拉刷新");
                break;
        }
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                mFooterHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mFooterHintView.setText("正在加载...");
                break;
            default:
                mFooterHintView.setText("查看更多");
                break;
        }
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
