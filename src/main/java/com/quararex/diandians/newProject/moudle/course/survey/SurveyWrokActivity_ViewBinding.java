/*
 * Butter Knife binding that looks up the toolbar, refresh view and list by id when constructed and
 * stores them in the activity's fields. unbind nulls them again.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SurveyWrokActivity_ViewBinding<T extends SurveyWrokActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SurveyWrokActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
        target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tbBKToolbar = null;
        target.pullToRefreshView = null;
        target.dataRcyclerView = null;

        // Dropping the reference makes later unbind calls fail and releases the activity.
        this.target = null;
    }
}
