/*
 * Connects PositionListActivity's four view fields to the views with matching ids in the given
 * root, and disconnects them in unbind. Each lookup is required, so a missing id or wrong view
 * type fails in the constructor instead of leaving a null field.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;

public class PositionListActivity_ViewBinding<T extends PositionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PositionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.majorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.majorsRecyclerView, "field 'majorsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linLoading = null;
    target.swipeRefreshLayout = null;
    target.majorsRecyclerView = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}
