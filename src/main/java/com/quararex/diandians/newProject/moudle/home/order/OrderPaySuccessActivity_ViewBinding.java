/*
 * Assigns the toolbar, the loading container and the eight receipt text views of an
 * OrderPaySuccessActivity to its fields by resource id. Each lookup is required, so a missing id
 * or an incompatible widget type throws during construction. unbind nulls the same fields and then
 * drops the target, so it must follow construction and can succeed only once.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class OrderPaySuccessActivity_ViewBinding<T extends OrderPaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    // This layout's linLoading must be a LinearLayout, matching the activity field that is passed
    // to the base class as the loading container.
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tvOrderUser, "field 'tvOrderUser'", TextView.class);
    target.tvOrderSchoolName = Utils.findRequiredViewAsType(source, R.id.tvOrderSchoolName, "field 'tvOrderSchoolName'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvOrderName'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderAmount, "field 'tvOrderAmount'", TextView.class);
    target.tvOrderZFBNo = Utils.findRequiredViewAsType(source, R.id.tvOrderZFBNo, "field 'tvOrderZFBNo'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tvOrderContent, "field 'tvOrderContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linLoading = null;
    target.tvOrderUser = null;
    target.tvOrderSchoolName = null;
    target.tvOrderName = null;
    target.tvOrderNumber = null;
    target.tvOrderDate = null;
    target.tvOrderAmount = null;
    target.tvOrderZFBNo = null;
    target.tvOrderContent = null;

    this.target = null;
  }
}
