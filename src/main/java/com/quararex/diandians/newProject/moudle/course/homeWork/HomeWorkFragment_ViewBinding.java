/*
 * Connects HomeWorkFragment to its layout. The constructor finds the list and the pull-to-refresh
 * view in the inflated source and writes them into the fragment's fields. unbind() clears them
 * again and may run only once, because a second call finds target already null and throws.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class HomeWorkFragment_ViewBinding<T extends HomeWorkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws at once if the id is missing or the view has
    // another class, so layout and fields must change together.
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataRcyclerView = null;
    target.pullToRefreshView = null;

    this.target = null;
  }
}
