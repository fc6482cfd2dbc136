/*
 * Connects IndustryActivity's toolbar, label, two chip views and the option container to views in
 * a given root; unbind clears the same five fields.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class IndustryActivity_ViewBinding<T extends IndustryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IndustryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each view is found by id and cast to its field type; a missing required view makes
        // ButterKnife's Utils throw.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvXZ = Utils.findRequiredViewAsType(source, R.id.tvXZ, "field 'tvXZ'", TextView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
        target.radioGroupHistory = Utils.findRequiredViewAsType(source, R.id.radioGroupHistory, "field 'radioGroupHistory'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.tvXZ = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.radioGroupHistory = null;

        this.target = null;
    }
}
