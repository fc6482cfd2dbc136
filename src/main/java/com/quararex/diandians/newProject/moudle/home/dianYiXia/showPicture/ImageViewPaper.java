/*
 * Pages through pictures and absorbs the two exception types that touch interception can throw
 * while a zoomable image is being pinched, so paging carries on instead of crashing.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia.showPicture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageViewPaper extends ViewPager{
    public ImageViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewPaper(Context context) {
        super(context);
    }

    /**
     * ViewPager在滑动时，由于我面的图片是可以缩放的，当缩放进行时，此时滑动时就会出现冲突
     * 程序就会奔溃，这里捕捉了异常，并进行了直接中断处理。
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // Returning false keeps the event with the child view, such as the zooming image.
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
