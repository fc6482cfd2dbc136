/*
 * Binds the fragment's pull-to-refresh container and list view from its root view into the
 * fragment's fields, and clears them again on unbind. Each lookup fails at once if the id is
 * missing or the view has a different type.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class MyAcceptDianFragment_ViewBinding<T extends MyAcceptDianFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyAcceptDianFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dianRcyclerView = Utils.findRequiredViewAsType(source, R.id.dianRcyclerView, "field 'dianRcyclerView'", BottomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshView = null;
    target.dianRcyclerView = null;

    this.target = null;
  }
}
