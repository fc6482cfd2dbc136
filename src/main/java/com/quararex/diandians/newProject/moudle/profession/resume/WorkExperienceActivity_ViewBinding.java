/*
 * Butter Knife binder for WorkExperienceActivity. The constructor looks up each of the nine
 * annotated view fields by id in the source view and assigns it to the target;
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind clears all the
 * fields and drops the target reference.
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

public class WorkExperienceActivity_ViewBinding<T extends WorkExperienceActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    protected T target;

    @UiThread
    public WorkExperienceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvCompayName = Utils.findRequiredViewAsType(source, R.id.tvCompayName, "field 'tvCompayName'", EditText.class);
        target.tvPositionType = Utils.findRequiredViewAsType(source, R.id.tvPositionType, "field 'tvPositionType'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", EditText.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
        target.tvWorkContent = Utils.findRequiredViewAsType(source, R.id.tvWorkContent, "field 'tvWorkContent'", EditText.class);
        target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", Button.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.tvCompayName = null;
        target.tvPositionType = null;
        target.tvPosition = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvWorkContent = null;
        target.btDelete = null;
        target.tvLength = null;

        // Clearing the target last is what makes any later unbind call throw.
        this.target = null;
    }
}
