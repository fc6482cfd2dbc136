/*
 * Extends the library's material-style pull-to-refresh header so that it records the stage of the
 * refresh cycle in an int field. Each override first runs the library behaviour and then writes a
 * stage code, so the drawing itself stays with the library.
 */
package com.quararex.diandians.newProject.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MaterHeader extends MaterialHeader {

    //-1 none 0:准备刷新时 1 刷新时
    int status=-1;

    public MaterHeader(Context context) {
        super(context);
    }

    public MaterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
        status=0;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.onUIRefreshBegin(frame);
        status=1;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        status=1;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);
        status=2;
    }

    /**
     * The byte parameter named status hides the int field, so inside this method that name means
     * the library's state byte, not the stage code.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame,
                                   boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }
}
