/*
 * Stand-in for the AigeStudio WheelPicker (com.aigestudio.wheelpicker), which is not served here. A
 * vertical list of five visible rows with the selected item in the middle row. Dragging scrolls
 * it and, on release, it settles on the item nearest the middle (a fast drag runs on further); a
 * tap on another row brings that item to the middle. Each time a gesture settles the
 * OnItemSelectedListener is told the item and its position. setSelectedItemPosition moves the
 * wheel without telling the listener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private final int minFlingVelocity;

    private int selectedPosition;
    /** Scroll in pixels: selectedPosition * itemHeight when settled. */
    private float scrollPos;
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        moveTo(selectedPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        moveTo(position);
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void moveTo(int position) {
        selectedPosition = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        scrollPos = selectedPosition * itemHeight;
        invalidate();
    }

    private void settleAt(int position) {
        moveTo(position);
        if (listener != null && !data.isEmpty()) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int nearest = Math.round(scrollPos / itemHeight);
        for (int i = nearest - VISIBLE_ITEMS / 2 - 1; i <= nearest + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPos;
            textPaint.setColor(i == nearest ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float max = (data.size() - 1) * itemHeight;
                    scrollPos = Math.max(-itemHeight / 2f, Math.min(max + itemHeight / 2f,
                            scrollPos - (event.getY() - lastY)));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    float target = scrollPos;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // Runs on about a quarter second's worth of the release speed.
                        target -= velocity / 4f;
                    }
                    settleAt(Math.round(target / itemHeight));
                } else {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    settleAt(selectedPosition + rows);
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveTo(Math.round(scrollPos / itemHeight));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }
}
