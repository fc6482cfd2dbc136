/*
 * Binds VateCityActivity's toolbar, root container, pull-to-refresh view and recycler view from
 * the inflated layout, and clears them again in unbind; no click listeners are attached here.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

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

public class VateCityActivity_ViewBinding<T extends VateCityActivity> implements Unbinder {
    protected T target;

    /**
     * Throws if any of the four ids is missing from source or is bound to a view of another class.
     */
    @UiThread
    public VateCityActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
        target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.linRoot = null;
        target.pullToRefreshView = null;
        target.dataRcyclerView = null;

        this.target = null;
    }
}
