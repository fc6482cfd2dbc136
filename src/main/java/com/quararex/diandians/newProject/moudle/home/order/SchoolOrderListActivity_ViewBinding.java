/*
 * Connects SchoolOrderListActivity's four @BindView fields to views found in the given source
 * view, and clears them again on unbind. If an id is absent or the view has a different type,
 * findRequiredViewAsType throws an exception naming the field. unbind may run only once, since a
 * second call finds target null and throws.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SchoolOrderListActivity_ViewBinding<T extends SchoolOrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tabLayoutColumn = Utils.findRequiredViewAsType(source, R.id.tabLayoutColumn, "field 'tabLayoutColumn'", TabLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.viewPagerColumn = Utils.findRequiredViewAsType(source, R.id.viewPagerColumn, "field 'viewPagerColumn'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tbBKToolbar = null;
    target.tabLayoutColumn = null;
    target.linLoading = null;
    target.viewPagerColumn = null;

    // Dropping the target reference is what makes a repeated unbind throw.
    this.target = null;
  }
}
