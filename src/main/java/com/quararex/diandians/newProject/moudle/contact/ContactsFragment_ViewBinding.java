/*
 * Binds ContactsFragment's three view fields to views found by id in the inflated layout, and
 * clears them on unbind.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or has another type. Every
    // bound field is therefore non-null after construction.
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.manRecyclerView = Utils.findRequiredViewAsType(source, R.id.manRecyclerView, "field 'manRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may be called only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshView = null;
    target.tbBKToolbar = null;
    target.manRecyclerView = null;

    this.target = null;
  }
}
