/*
 * Binds AttendanceRecordActivity's @BindView fields to views found under source and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which throws when the id is missing or
 * the view has the wrong type, naming the field in the message. The popup's TextViews are not
 * bound here, because the activity inflates them itself.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class AttendanceRecordActivity_ViewBinding<T extends AttendanceRecordActivity> implements Unbinder {
	/**
	 * Activity whose fields are filled; null once unbind has run.
	 */
	protected T target;

	@UiThread
	public AttendanceRecordActivity_ViewBinding(T target, View source) {
		// Every field is assigned here, so the activity's views are usable only after this
		// constructor returns.
		this.target = target;

		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
		target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageViewUser, "field 'imageViewUser'", CircleImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
		target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tvSignCount, "field 'tvSignCount'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
		target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
		target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
		target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
		target.linDate = Utils.findRequiredViewAsType(source, R.id.linDate, "field 'linDate'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target was set to null on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the fields stops the activity from holding views after unbinding.
		target.tbBKToolbar = null;
		target.imageViewUser = null;
		target.tvUserName = null;
		target.tvName = null;
		target.tvClassName = null;
		target.tvSignCount = null;
		target.tvDate = null;
		target.dataRcyclerView = null;
		target.pullToRefreshView = null;
		target.linRoot = null;
		target.linDate = null;

		// Marks the binding as cleared for the check above.
		this.target = null;
	}
}
