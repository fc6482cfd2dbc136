/*
 * A horizontal scroll container whose constructors all hide the horizontal scroll bar, so content
 * wider than the view can still be swiped sideways without a bar showing.
 */
package com.quararex.diandians.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可以左右滑动的容器：内容比屏幕宽时横向滚动（通讯录里的"学校 > 院系 > 专业 > 班级"路径就放在里面）。
 */
public class ScheduleContainerScrollView extends HorizontalScrollView {

    public ScheduleContainerScrollView(Context context) {
        super(context);
        init();
    }

    public ScheduleContainerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScheduleContainerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by every constructor, so the bar stays hidden whether the view is built in code or
     * inflated from a layout.
     */
    private void init() {
        setHorizontalScrollBarEnabled(false);
    }
}
