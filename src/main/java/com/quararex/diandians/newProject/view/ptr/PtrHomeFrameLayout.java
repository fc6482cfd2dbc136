/*
 * Pull-to-refresh container that ignores the pull once a gesture moves sideways.
 */
package com.quararex.diandians.newProject.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 首页用的下拉刷新容器：首页里有横向滑动的轮播图和菜单页，横向滑动时不触发下拉刷新。
 */
public class PtrHomeFrameLayout extends PtrFrameLayout {

    public PtrHomeFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrHomeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrHomeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls init itself, because each one calls a different super constructor and
     * none of them reaches the others here.
     */
    private void init() {
        disableWhenHorizontalMove(true);
    }
}
