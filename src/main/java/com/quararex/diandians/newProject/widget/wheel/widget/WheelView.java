/*
 * Position is currentItem plus a pixel scrollingOffset, and doScroll alone changes both, moving
 * whole rows of offset into currentItem. Drags call doScroll directly; a release starts either a
 * fling or a justify on the Scroller, whose steps computeScroll feeds back through doScroll. A
 * fling is followed by a justify, and a justify ends with the offset at 0, so the wheel always
 * rests on an item.
 */
package com.quararex.diandians.newProject.widget.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.quararex.diandians.newProject.widget.wheel.adapter.NumericWheelAdapter;

/**
 * A vertical wheel of the adapter's items: the current item sits in the middle between two lines,
 * visibleItems rows are shown, a drag or fling turns the wheel and it always comes to rest on one
 * item. A cyclic wheel runs from the last item on to the first and back.
 */
public class WheelView extends View {

    private static final int ITEM_HEIGHT_DP = 40;

    private NumericWheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;

    private int itemHeight;
    /**
     * How far the wheel is turned away from currentItem, in pixels; positive shows earlier items.
     */
    private int scrollingOffset = 0;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel, so it is null
     * between gestures.
     */
    private VelocityTracker velocityTracker;
    private int lastTouchY;
    /**
     * The Scroller's previous y; reset to 0 before each fling or justify because both animations
     * start at 0, so only each frame's step is applied.
     */
    private int lastScrollY;
    /**
     * True while the running animation is a justify, which tells afterScroll whether to settle or
     * to start a justify after a fling.
     */
    private boolean isJustifying = false;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // e.g. density 2.0 gives 80px rows; the text size uses scaledDensity so it follows the
        // user's font scale.
        itemHeight = (int) (ITEM_HEIGHT_DP * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * scaledDensity);
        linePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The old index is wrapped or clamped into the new adapter's range; a null or empty
        // adapter gives 0.
        currentItem = fitIndex(currentItem);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * Number of rows shown; the wheel is that many rows high when its height is wrap_content.
     */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Turns the wheel straight to item index (wrapped round on a cyclic wheel, kept within the
     * items otherwise).
     */
    public void setCurrentItem(int index) {
        // Any running fling or justify is stopped first, otherwise computeScroll would keep adding
        // its steps to the new position.
        scroller.forceFinished(true);
        isJustifying = false;
        scrollingOffset = 0;
        currentItem = fitIndex(index);
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int fitIndex(int index) {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        if (isCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives exactly visibleItems rows, e.g. 5 rows of 80px make 400px plus
        // padding, and about six characters of width; an exact size from the parent wins through
        // resolveSize.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = (int) (textPaint.getTextSize() * 6) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // the two lines around the current item
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this shifts the baseline down by half the glyph height and
        // centres the text on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // One extra row is drawn on each side so rows sliding in during a turn show: 5 visible
        // rows give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Row i sits i rows from the centre, moved by the offset: offset 30 draws the current
            // item 30px below the centre.
            float y = centerY + i * itemHeight + scrollingOffset;
            // Only the row within half a row of the middle is dark, so the highlight passes on as
            // soon as another row crosses it.
            boolean isCenter = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(isCenter ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isJustifying = false;
                lastTouchY = (int) event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getY();
                doScroll(y - lastTouchY);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system maximum; a positive value means the
                // finger moved down, which turns to earlier items.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    isJustifying = false;
                    // The bounds are effectively unlimited; the ends of a wheel that is not cyclic
                    // are held by doScroll, not by the Scroller.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                    invalidate();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * Turns the wheel by delta pixels; whole rows passed move currentItem. A wheel that is not
     * cyclic stops at its first and last item.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole rows move the item: offset 170
        // with 80px rows gives 2 rows and leaves 10.
        int rows = scrollingOffset / itemHeight;
        int pos = currentItem - rows;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            pos = Math.max(0, Math.min(count - 1, pos));
            // When clamped, the rows actually moved are fewer than asked, and the remainder stays
            // in the offset to be capped below.
            rows = currentItem - pos;
        }
        scrollingOffset -= rows * itemHeight;
        currentItem = pos;
        if (!isCyclic) {
            // at most half a row past the first or last item
            if (currentItem == 0 && scrollingOffset > itemHeight / 2) {
                scrollingOffset = itemHeight / 2;
            }
            if (currentItem == count - 1 && scrollingOffset < -itemHeight / 2) {
                scrollingOffset = -itemHeight / 2;
            }
        }
        invalidate();
    }

    /**
     * Brings the nearest item to the middle.
     */
    private void justify() {
        int offset = scrollingOffset;
        if (offset == 0) {
            return;
        }
        int target;
        // Past half a row the turn completes to the neighbour, else it springs back: with 80px
        // rows, offset 50 gives target 30, which doScroll turns into the previous item at offset
        // 0.
        if (Math.abs(offset) > itemHeight / 2) {
            target = offset > 0 ? itemHeight - offset : -itemHeight - offset;
            // a wheel that is not cyclic cannot go past its ends
            if (!isCyclic && ((offset > 0 && currentItem == 0) || (offset < 0 && currentItem == itemsCount() - 1))) {
                target = -offset;
            }
        } else {
            target = -offset;
        }
        lastScrollY = 0;
        isJustifying = true;
        // A 300 ms animation from 0 to target, applied frame by frame in computeScroll.
        scroller.startScroll(0, 0, 0, target, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // On the last frame this still returns true and isFinished becomes true, so afterScroll
        // runs once per animation; after forceFinished it returns false.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                afterScroll();
            } else {
                postInvalidate();
            }
        }
    }

    private void afterScroll() {
        if (isJustifying) {
            isJustifying = false;
            // Makes the resting offset exactly 0 whatever the steps added up to.
            scrollingOffset = 0;
            invalidate();
        } else {
            justify();
        }
    }
}
