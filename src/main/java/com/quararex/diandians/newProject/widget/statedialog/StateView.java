/*
 * Paints a result badge: a circle filled in the state's colour and sized to the view's shorter
 * side, with a white symbol stroked over it. The state is final, so showing another result needs a
 * new view.
 */
package com.quararex.diandians.newProject.widget.statedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the sign of a result: a tick on green, a cross on red, an exclamation mark on orange.
 */
public class StateView extends View {

    public enum State {
        SUCCESS, FAILUE, WARN
    }

    private final State state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateView(Context context, State state) {
        super(context);
        this.state = state;
    }

    public State getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius fits the shorter side, e.g. a 200x120 view gives r 60 centred at (100, 60).
        float r = Math.min(w, h) / 2;
        paint.setStyle(Paint.Style.FILL);
        // Any other state, null included, falls to the third colour and the exclamation mark.
        paint.setColor(state == State.SUCCESS ? Color.rgb(0x2b, 0xa2, 0x45)
                : state == State.FAILUE ? Color.rgb(0xe0, 0x3c, 0x31) : Color.rgb(0xf5, 0x9a, 0x23));
        canvas.drawCircle(w / 2, h / 2, r, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(r / 6);
        // Round caps also make drawPoint paint a round dot one stroke wide.
        paint.setStrokeCap(Paint.Cap.ROUND);
        float cx = w / 2;
        float cy = h / 2;
        // Symbols span d = r/2 either side of the centre, so they stay inside the circle: r 60
        // gives d 30 and a 10px stroke.
        float d = r / 2;
        if (state == State.SUCCESS) {
            canvas.drawLine(cx - d, cy, cx - d / 4, cy + d * 0.7f, paint);
            canvas.drawLine(cx - d / 4, cy + d * 0.7f, cx + d, cy - d * 0.6f, paint);
        } else if (state == State.FAILUE) {
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
        } else {
            canvas.drawLine(cx, cy - d, cx, cy + d / 4, paint);
            canvas.drawPoint(cx, cy + d * 0.8f, paint);
        }
    }
}
