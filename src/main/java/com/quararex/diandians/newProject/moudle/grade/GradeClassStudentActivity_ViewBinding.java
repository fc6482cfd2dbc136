/*
 * Fills the five view fields of GradeClassStudentActivity, including the class-name title, from
 * their layout ids. unbind nulls those fields and drops the activity reference.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class GradeClassStudentActivity_ViewBinding<T extends GradeClassStudentActivity> implements Unbinder {
    protected T target;
    @UiThread
    public GradeClassStudentActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is absent from the layout or
        // the view has a different type.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
        target.classStudentecyclerView = Utils.findRequiredViewAsType(source, R.id.classStudentecyclerView, "field 'classStudentecyclerView'", RecyclerView.class);
        target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
        // The class-name title is bound here so that initData can set its text.
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.pullToRefreshView = null;
        target.classStudentecyclerView = null;
        target.linLoading = null;
        target.tvClassName = null;

        // Clearing the target releases the activity and makes any further unbind call fail.
        this.target = null;
    }
}
