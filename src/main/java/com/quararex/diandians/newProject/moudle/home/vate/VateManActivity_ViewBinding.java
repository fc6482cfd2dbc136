/*
 * Butter Knife view binding for VateManActivity: the constructor looks up four views in source and
 * writes them into the target's annotated fields, and unbind nulls them again. The target is held
 * only between those two calls.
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

public class VateManActivity_ViewBinding<T extends VateManActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VateManActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linRoot = null;
    target.pullToRefreshView = null;
    target.dataRcyclerView = null;

    this.target = null;
  }
}
