/*
 * Adds no behaviour to PtrCommonClassicRefreshView; each constructor only forwards to the matching
 * parent constructor.
 */
package com.quararex.diandians.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

/**
 * 下拉刷新
 * The same refresh view as PtrCommonClassicRefreshView, under the name some screens and their
 * bindings use.
 */
public class PtrClassicRefreshView extends PtrCommonClassicRefreshView {

    public PtrClassicRefreshView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layout inflation calls, so the view must keep it to
     * be usable in XML.
     */
    public PtrClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
