/*
 * Binds AttendanceStatisticsActivity's view fields and sends clicks on five of them, tvCD, tvKSQK,
 * tvJSQK, tvQJ and tvYD, to the activity's onClick. Those five views are also kept in fields of
 * this binding so unbind can remove their listeners after clearing the activity's fields. A lookup
 * throws when an id is missing or the view has the wrong type.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AttendanceStatisticsActivity_ViewBinding<T extends AttendanceStatisticsActivity> implements Unbinder {
	/**
	 * Activity whose fields are filled; null after unbind.
	 */
	protected T target;

	/**
	 * These five fields hold the clickable views, in the order bound, so unbind can detach their
	 * listeners.
	 */
	private View view2131297488;

	private View view2131297612;

	private View view2131297586;

	private View view2131297684;

	private View view2131297829;

	@UiThread
	public AttendanceStatisticsActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Reused for each clickable view between lookup, cast, storage and listener setup.
		View view;
		target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
		target.tabLayoutColumn = Utils.findRequiredViewAsType(source, R.id.tabLayoutColumn, "field 'tabLayoutColumn'", TabLayout.class);
		target.viewPagerColumn = Utils.findRequiredViewAsType(source, R.id.viewPagerColumn, "field 'viewPagerColumn'", ViewPager.class);
		target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
		// Looked up untyped first so the same View can be cast for the field and kept for unbind;
		// the message names both the field and onClick.
		view = Utils.findRequiredView(source, R.id.tvCD, "field 'tvCD' and method 'onClick'");
		target.tvCD = Utils.castView(view, R.id.tvCD, "field 'tvCD'", TextView.class);
		view2131297488 = view;
		// DebouncingOnClickListener drops a click that comes before the previous one has been
		// re-enabled on the main thread, then calls doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All five views share one handler, so onClick must tell them apart by the View
				// passed in.
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvKSQK, "field 'tvKSQK' and method 'onClick'");
		target.tvKSQK = Utils.castView(view, R.id.tvKSQK, "field 'tvKSQK'", TextView.class);
		view2131297612 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvJSQK, "field 'tvJSQK' and method 'onClick'");
		target.tvJSQK = Utils.castView(view, R.id.tvJSQK, "field 'tvJSQK'", TextView.class);
		view2131297586 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvQJ, "field 'tvQJ' and method 'onClick'");
		target.tvQJ = Utils.castView(view, R.id.tvQJ, "field 'tvQJ'", TextView.class);
		view2131297684 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvYD, "field 'tvYD' and method 'onClick'");
		target.tvYD = Utils.castView(view, R.id.tvYD, "field 'tvYD'", TextView.class);
		view2131297829 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// These remaining fields are bound without click handling.
		target.tvTs = Utils.findRequiredViewAsType(source, R.id.tvTs, "field 'tvTs'", TextView.class);
		target.lineSelect = Utils.findRequiredViewAsType(source, R.id.lineSelect, "field 'lineSelect'", LinearLayout.class);
		target.linTs = Utils.findRequiredViewAsType(source, R.id.linTs, "field 'linTs'", LinearLayout.class);
		target.tvMonthDate = Utils.findRequiredViewAsType(source, R.id.tvMonthDate, "field 'tvMonthDate'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target was cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.tbBKToolbar = null;
		target.tabLayoutColumn = null;
		target.viewPagerColumn = null;
		target.tvLocation = null;
		target.tvDate = null;
		target.tvCD = null;
		target.tvKSQK = null;
		target.tvJSQK = null;
		target.tvQJ = null;
		target.tvYD = null;
		target.tvTs = null;
		target.lineSelect = null;
		target.linTs = null;
		target.tvMonthDate = null;

		// Each listener is removed before its field is cleared, so the views no longer refer to
		// the activity.
		view2131297488.setOnClickListener(null);
		view2131297488 = null;
		view2131297612.setOnClickListener(null);
		view2131297612 = null;
		view2131297586.setOnClickListener(null);
		view2131297586 = null;
		view2131297684.setOnClickListener(null);
		view2131297684 = null;
		view2131297829.setOnClickListener(null);
		view2131297829 = null;

		// Marks the binding as cleared for the check above.
		this.target = null;
	}
}
