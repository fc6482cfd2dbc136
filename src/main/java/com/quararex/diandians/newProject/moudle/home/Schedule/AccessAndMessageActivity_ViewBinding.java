/*
 * Connects AccessAndMessageActivity's four @BindView fields to views found by id in the source
 * view, and releases them again. Butter Knife's findRequiredViewAsType fails at bind time when a
 * view is missing or of another type. unbind sets the same four fields to null and then clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AccessAndMessageActivity_ViewBinding<T extends AccessAndMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccessAndMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", BottomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once, so the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linLoading = null;
    target.pullToRefreshView = null;
    target.bottomRecyclerView = null;

    this.target = null;
  }
}
