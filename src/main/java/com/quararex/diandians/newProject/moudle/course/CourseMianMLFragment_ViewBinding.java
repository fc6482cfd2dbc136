/*
 * Connects CourseMianMLFragment's list and pull-to-refresh fields to views under the given root,
 * failing on a missing or wrongly typed view. unbind clears both fields and the target, so a
 * second call throws.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class CourseMianMLFragment_ViewBinding<T extends CourseMianMLFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CourseMianMLFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.pullToRefreshView = null;

        this.target = null;
    }
}
