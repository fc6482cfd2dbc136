/*
 * Connects the six view fields of EducationExperienceActivity to views in a given root, in the
 * ButterKnife Unbinder pattern: the constructor fills the fields and unbind clears them.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class EducationExperienceActivity_ViewBinding<T extends EducationExperienceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EducationExperienceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds a view by id and casts it to the field type; ButterKnife's Utils
        // throws when a required view is missing.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", EditText.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", EditText.class);
        target.tvIntoYear = Utils.findRequiredViewAsType(source, R.id.tvIntoYear, "field 'tvIntoYear'", TextView.class);
        target.tvOutYear = Utils.findRequiredViewAsType(source, R.id.tvOutYear, "field 'tvOutYear'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of doing nothing,
        // so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.tvSchool = null;
        target.tvRecord = null;
        target.tvMajor = null;
        target.tvIntoYear = null;
        target.tvOutYear = null;

        this.target = null;
    }
}
