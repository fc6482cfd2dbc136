/*
 * Connects CourseMianFragment's annotated fields to views under the given root. The constructor
 * looks up each id and assigns it to the target, and fails if a view is missing or has the wrong
 * type. Both tab labels send clicks to target.onClick through DebouncingOnClickListener, which
 * drops a click that comes before the previous one has been reset. unbind clears the fields and
 * listeners and can run only once.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class CourseMianFragment_ViewBinding<T extends CourseMianFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View tvMLClickView;
    private View tvKCZLClickView;

    @UiThread
    public CourseMianFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
        target.tvKJCount = Utils.findRequiredViewAsType(source, R.id.tvKJCount, "field 'tvKJCount'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.pbGoodAssess = Utils.findRequiredViewAsType(source, R.id.pbGoodAssess, "field 'pbGoodAssess'", ProgressBar.class);
        // One lookup serves both the field and the click binding; the description text names both
        // so a lookup error message points to both uses.
        View view = Utils.findRequiredView(source, R.id.tvML, "field 'tvML' and method 'onClick'");
        target.tvML = Utils.castView(view, R.id.tvML, "field 'tvML'", TextView.class);
        tvMLClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvKCZL, "field 'tvKCZL' and method 'onClick'");
        target.tvKCZL = Utils.castView(view, R.id.tvKCZL, "field 'tvKCZL'", TextView.class);
        tvKCZLClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.viewML = Utils.findRequiredView(source, R.id.viewML, "field 'viewML'");
        target.viewKCZL = Utils.findRequiredView(source, R.id.viewKCZL, "field 'viewKCZL'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbBKToolbar = null;
        target.tvKJCount = null;
        target.tvCount = null;
        target.pbGoodAssess = null;
        target.tvML = null;
        target.tvKCZL = null;
        target.viewML = null;
        target.viewKCZL = null;
        target.viewPager = null;

        // Removing the listeners drops the view's reference to this binding and, through it, to
        // the fragment.
        tvMLClickView.setOnClickListener(null);
        tvMLClickView = null;
        tvKCZLClickView.setOnClickListener(null);
        tvKCZLClickView = null;

        this.target = null;
    }
}
