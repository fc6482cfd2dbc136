/*
 * Sizes a RelativeLayout to 16:9 of its width whenever the parent does not fix its height.
 */
package com.quararex.diandians.newProject.moudle.hrd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Holds the player and what lies over it (logo, countdown, progress). Unless its height is
 * given exactly (full screen), it is 16:9 of its width, so the player keeps the video's shape
 * whatever the screen.
 */
public class VideoViewContainer extends RelativeLayout {

    public VideoViewContainer(Context context) {
        super(context);
    }

    public VideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY means the parent fixed the height, as in full screen, so it is kept. Otherwise,
        // a width of 1080 gives 1080 * 9 / 16 = 607 in integer division, passed on as an exact
        // height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
