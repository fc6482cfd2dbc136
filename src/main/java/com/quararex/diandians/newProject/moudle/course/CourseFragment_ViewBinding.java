/*
 * Binds CourseFragment's three @BindView fields by looking up their ids in the inflated view, and
 * clears those fields again on unbind.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
	protected T target;

	@UiThread
	public CourseFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with the quoted field name when the id is missing from the
		// layout or has another view type.
		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
		target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
		target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind a second time throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tbBKToolbar = null;
		target.pullToRefreshView = null;
		target.dataRcyclerView = null;

		// Dropping the target ends this binder's hold on the fragment.
		this.target = null;
	}
}
