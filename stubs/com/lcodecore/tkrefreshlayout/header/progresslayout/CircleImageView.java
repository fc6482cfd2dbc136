/*
 * Stand-in for TwinklingRefreshLayout's CircleImageView
 * (com.lcodecore.tkrefreshlayout.header.progresslayout), which is not served here: the app only
 * shows an avatar in it, so it is a plain ImageView.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
