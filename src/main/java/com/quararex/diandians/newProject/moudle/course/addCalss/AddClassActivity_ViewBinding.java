/*
 * Connects AddClassActivity's annotated fields to the views of an inflated layout and clears them
 * again. The constructor looks up each of the seven ids in source and casts it, failing when a
 * view is missing or has another type. unbind nulls the same fields.
 */
package com.quararex.diandians.newProject.moudle.course.addCalss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AddClassActivity_ViewBinding<T extends AddClassActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddClassActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name goes into the error thrown when the id is not found or the view
        // type does not match.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
        target.btAddClass = Utils.findRequiredViewAsType(source, R.id.btAddClass, "field 'btAddClass'", Button.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
        target.tvCoureName = Utils.findRequiredViewAsType(source, R.id.tvCoureName, "field 'tvCoureName'", TextView.class);
        target.tvTeacherClassName = Utils.findRequiredViewAsType(source, R.id.tvTeacherClassName, "field 'tvTeacherClassName'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.linRoot = null;
        target.btAddClass = null;
        target.tvTeacherName = null;
        target.tvCoureName = null;
        target.tvTeacherClassName = null;
        target.imageView = null;

        this.target = null;
    }
}
