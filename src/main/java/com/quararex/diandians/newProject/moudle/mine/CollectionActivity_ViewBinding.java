/*
 * Binds CollectionActivity's toolbar, loading container, refresh layout and list from source by
 * id; Utils fails the binding if a view is missing or of the wrong type. unbind nulls those fields
 * and throws if it is called again after the target was cleared.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    // No click listeners are bound here; the activity attaches its own listeners in initView.
    target.scRecyclerView = Utils.findRequiredViewAsType(source, R.id.scRecyclerView, "field 'scRecyclerView'", BottomRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linLoading = null;
    target.swipeRefreshLayout = null;
    target.scRecyclerView = null;

    this.target = null;
  }
}
