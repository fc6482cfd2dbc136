/*
 * Home refresh frame that replaces the classic header set up by its superclass with a four-colour
 * material spinner header. The superclass constructor runs first and installs its own header. Then
 * initView builds the material header, sizes and pads it, ties it to this frame, makes it the
 * header view and registers it for callbacks. It also sets the minimum loading time and the close
 * duration.
 */
package com.quararex.diandians.newProject.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.quararex.diandians.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrClassicHomeRefreshView extends PtrClassicHomeFrameLayout {
    public Context context;
    // header height
    private float mHeaderHeight;
    private float mPullHeight;

    public PtrClassicHomeRefreshView(Context context) {
        super(context);
        initView(null);
    }

    public PtrClassicHomeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PtrClassicHomeRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Colours are read from app resources in the order blue, green, orange, red. The top padding
     * is 15dp and the bottom padding 10dp, converted to pixels by the library's display helper.
     */
    public void initView(AttributeSet attrs) {
        MaterialHeader header = new MaterialHeader(getContext());
        int[] colors = new int[]{
                getContext().getResources().getColor(R.color.holo_blue_bright),
                getContext().getResources().getColor(R.color.holo_green_light),
                getContext().getResources().getColor(R.color.holo_orange_light),
                getContext().getResources().getColor(R.color.holo_red_light)
        };
        header.setColorSchemeColors(colors);
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(this);
        setHeaderView(header);
        addPtrUIHandler(header);
        // Timing values are in milliseconds: loading lasts at least 1000, and closing the header
        // takes 1500.
        setLoadingMinTime(1000);
        setDurationToCloseHeader(1500);
    }
}
