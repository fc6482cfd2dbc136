/*
 * Binds the toolbar, pull-to-refresh frame, RecyclerView and root layout of an
 * InstructorSJSignAcivity into its @BindView fields, and unbind clears them; the root layout bound
 * here is what the activity returns as its load-state container.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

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

public class InstructorSJSignAcivity_ViewBinding<T extends InstructorSJSignAcivity> implements Unbinder {
	protected T target;

	@UiThread
	public InstructorSJSignAcivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing or the view has a different class, so the layout
		// must contain all four views.
		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
		target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
		target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
		target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Unbinding twice throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tbBKToolbar = null;
		target.pullToRefreshView = null;
		target.dataRcyclerView = null;
		target.linRoot = null;

		// Dropping the reference ends this binding's hold on the activity after its fields are
		// cleared.
		this.target = null;
	}
}
