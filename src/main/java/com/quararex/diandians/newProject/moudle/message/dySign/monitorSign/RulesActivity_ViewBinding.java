/*
 * Binds the four view fields of RulesActivity from a source view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails when a view is
 * missing or has the wrong type. unbind nulls the fields and may succeed only once.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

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

public class RulesActivity_ViewBinding<T extends RulesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RulesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataRecyclerView, "field 'dataRecyclerView'", RecyclerView.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.pullToRefreshView = null;
    target.dataRecyclerView = null;
    target.linLoading = null;

    // Clearing target drops this binding's reference to the activity.
    this.target = null;
  }
}
