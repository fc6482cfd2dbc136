/*
 * Stand-in for the Polyv SDK's IjkVideoView (com.easefun.polyvsdk.ijk), which is not served here.
 * The video player is NOT rebuilt: this is a plain black FrameLayout so the layouts that hold the
 * player and the view bindings that look it up work; it plays nothing.
 */
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }
}
