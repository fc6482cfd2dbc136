/*
 * Connects AddSchoolHJActivity's four view fields to views found by id in a source view, and sets
 * them back to null on unbind.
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

public class AddSchoolHJActivity_ViewBinding<T extends AddSchoolHJActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddSchoolHJActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The layout must
        // therefore keep these ids and widget types.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", EditText.class);
        target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", Button.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call cleared target. Overrides must
        // call this version.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.tvSchool = null;
        target.btDelete = null;
        target.tvDate = null;

        // Dropping the activity reference marks these bindings as cleared.
        this.target = null;
    }
}
