/*
 * General refresh frame built on the library's classic frame layout, whose header is replaced by
 * the stage-tracking MaterHeader from this package. Each constructor calls initView after the
 * superclass has set up its own header, so the header and timing settings made here are applied
 * last.
 */
package com.quararex.diandians.newProject.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.quararex.diandians.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class PtrCommonClassicRefreshView extends PtrClassicFrameLayout {


    public PtrCommonClassicRefreshView(Context context) {
        super(context);
        initView();
    }

    public PtrCommonClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrCommonClassicRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        // Using MaterHeader instead of the plain MaterialHeader means each refresh callback also
        // records the stage code.
        MaterialHeader header = new MaterHeader(getContext());
        int[] colors = new int[]{
                getContext().getResources().getColor(R.color.holo_blue_bright),
                getContext().getResources().getColor(R.color.holo_green_light),
                getContext().getResources().getColor(R.color.holo_orange_light),
                getContext().getResources().getColor(R.color.holo_red_light)
        };
        header.setColorSchemeColors(colors);
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        // The padding leaves 15dp above the spinner and 10dp below it, converted to pixels for the
        // current display.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(this);
        setHeaderView(header);
        addPtrUIHandler(header);
        // Loading stays visible for at least 1000 ms even when the refresh finishes sooner, and
        // the header then takes 1500 ms to close.
        setLoadingMinTime(1000);
        setDurationToCloseHeader(1500);
    }
}
