/*
 * Connects AddSchoolActivity's five view fields to views found by id in a source view, and clears
 * them again on unbind.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AddSchoolActivity_ViewBinding<T extends AddSchoolActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddSchoolActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type. A layout
        // change must therefore keep these ids and types.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", EditText.class);
        target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", Button.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws. Subclasses that override unbind must
        // call this version.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.tvSchool = null;
        target.btDelete = null;
        target.tvStartDate = null;
        target.tvEndDate = null;

        // Clearing target is what makes any later unbind call fail fast instead of writing nulls
        // again.
        this.target = null;
    }
}
