/*
 * Looks up the fragment's pull-to-refresh container and its RecyclerView by id in the inflated
 * layout and assigns them to its fields, failing if either is missing or of another type. unbind
 * nulls both fields and the target, and throws if called a second time.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class CourseKCZLFragment_ViewBinding<T extends CourseKCZLFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseKCZLFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshView = null;
    target.dataRcyclerView = null;

    // Cleared last, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
