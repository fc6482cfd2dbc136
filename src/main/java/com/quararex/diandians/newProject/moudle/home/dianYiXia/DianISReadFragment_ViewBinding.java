package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class DianISReadFragment_ViewBinding<T extends DianISReadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DianISReadFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dianRcyclerView = Utils.findRequiredViewAsType(source, R.id.dianRcyclerView, "field 'dianRcyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshView = null;
    target.dianRcyclerView = null;

    this.target = null;
  }
}
