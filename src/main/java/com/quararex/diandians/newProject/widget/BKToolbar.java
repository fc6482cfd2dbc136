/*
 * Toolbar that adds nothing to NoLineToolbar. Its three constructors only pass their arguments on,
 * so it behaves exactly like its parent.
 */
package com.quararex.diandians.newProject.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title bar of the screens: NoLineToolbar under the name the layouts and screens use.
 */
public class BKToolbar extends NoLineToolbar {

    public BKToolbar(Context context) {
        super(context);
    }

    public BKToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BKToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
