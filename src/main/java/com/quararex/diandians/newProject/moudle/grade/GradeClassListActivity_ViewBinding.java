/*
 * Fills the four view fields of GradeClassListActivity by looking up their ids in the source view,
 * and clears them again in unbind.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class GradeClassListActivity_ViewBinding<T extends GradeClassListActivity> implements Unbinder {
    protected T target;
    @UiThread
    public GradeClassListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or the view has a different type.
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.dataRcyclerView = null;
        target.linRoot = null;
        target.pullToRefreshView = null;

        // Dropping the target reference releases the activity, and it also makes any later unbind
        // call fail.
        this.target = null;
    }
}
