/*
 * Binds the five @BindView fields of PreviewActivity to views looked up by id in a source view,
 * and clears those fields again on unbind.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PreviewActivity_ViewBinding(T target, View source) {
		this.target = target;

		// ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
		// type, naming the field in the message.
		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
		target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
		target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
		target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
		target.btSend = Utils.findRequiredViewAsType(source, R.id.btSend, "field 'btSend'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is cleared below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tbBKToolbar = null;
		target.pullToRefreshView = null;
		target.dataRcyclerView = null;
		target.linRoot = null;
		target.btSend = null;

		// Dropping the reference marks the binding as cleared and lets the activity be released.
		this.target = null;
	}
}
