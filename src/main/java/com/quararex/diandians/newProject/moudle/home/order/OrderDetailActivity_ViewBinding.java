/*
 * Connects the views of the order detail layout to an OrderDetailActivity and later lets them go.
 * The constructor finds every view by its resource id under the given root and stores it in the
 * matching field of the target. unbind sets each of those same fields back to null. The binding
 * holds the target only between those two calls, so unbind must follow construction and can
 * succeed only once. Every lookup is required, so the source layout must contain each listed id
 * with a compatible widget type.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * The type parameter lets a subclass of OrderDetailActivity be bound by the same code, since only
 * the fields it inherits are assigned.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; unbind treats a null value here as
   * proof that the bindings were already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread as annotated. The fields are filled in the order listed, so an exception
   * from a missing view leaves the earlier fields assigned and the later ones untouched.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class. If the
    // view is absent or of another class, it throws an IllegalStateException naming the quoted
    // field rather than leaving the field null.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tvOrderUser, "field 'tvOrderUser'", TextView.class);
    target.tvOrderSchoolName = Utils.findRequiredViewAsType(source, R.id.tvOrderSchoolName, "field 'tvOrderSchoolName'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvOrderName'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tvOrderContent, "field 'tvOrderContent'", TextView.class);
    target.tvOrderLiveTime = Utils.findRequiredViewAsType(source, R.id.tvOrderLiveTime, "field 'tvOrderLiveTime'", TextView.class);
    target.tvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tvOrderEndTime, "field 'tvOrderEndTime'", TextView.class);
    target.linYFZD = Utils.findRequiredViewAsType(source, R.id.linYFZD, "field 'linYFZD'", LinearLayout.class);
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderRecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.tvOrderReceivableAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderReceivableAmount, "field 'tvOrderReceivableAmount'", TextView.class);
    target.tvOrderActualAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderActualAmount, "field 'tvOrderActualAmount'", TextView.class);
    target.tvOrderArrearsAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderArrearsAmount, "field 'tvOrderArrearsAmount'", TextView.class);
    target.tvOrderLowAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderLowAmount, "field 'tvOrderLowAmount'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tvOrderAmount, "field 'tvOrderAmount'", TextView.class);
    target.imageViewSelected = Utils.findRequiredViewAsType(source, R.id.imageViewSelected, "field 'imageViewSelected'", ImageView.class);
    target.imageViewPayAllSelected = Utils.findRequiredViewAsType(source, R.id.imageViewPayAllSelected, "field 'imageViewPayAllSelected'", ImageView.class);
    target.imageViewBFSelected = Utils.findRequiredViewAsType(source, R.id.imageViewBFSelected, "field 'imageViewBFSelected'", ImageView.class);
    // relativeBfAmount is resolved as a LinearLayout, so both the widget under this id and the
    // activity field must stay compatible with LinearLayout.
    target.relativeBfAmount = Utils.findRequiredViewAsType(source, R.id.relativeBfAmount, "field 'relativeBfAmount'", LinearLayout.class);
    target.etOrderBFAmount = Utils.findRequiredViewAsType(source, R.id.etOrderBFAmount, "field 'etOrderBFAmount'", EditText.class);
    target.tvLowContent = Utils.findRequiredViewAsType(source, R.id.tvLowContent, "field 'tvLowContent'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tvPayAmount, "field 'tvPayAmount'", TextView.class);
    target.relativePay = Utils.findRequiredViewAsType(source, R.id.relativePay, "field 'relativePay'", RelativeLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.relativeCanFQ = Utils.findRequiredViewAsType(source, R.id.relativeCanFQ, "field 'relativeCanFQ'", RelativeLayout.class);
    target.relativeCanALLPay = Utils.findRequiredViewAsType(source, R.id.relativeCanALLPay, "field 'relativeCanALLPay'", RelativeLayout.class);
    target.linYWJ = Utils.findRequiredViewAsType(source, R.id.linYWJ, "field 'linYWJ'", LinearLayout.class);
    target.linISPay = Utils.findRequiredViewAsType(source, R.id.linISPay, "field 'linISPay'", LinearLayout.class);
    target.relateMayPay = Utils.findRequiredViewAsType(source, R.id.relateMayPay, "field 'relateMayPay'", RelativeLayout.class);
    // linLoading is cast to RelativeLayout in this binding, so the detail layout must use a
    // RelativeLayout or subclass for this id.
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", RelativeLayout.class);
    target.relateLowPay = Utils.findRequiredViewAsType(source, R.id.relateLowPay, "field 'relateLowPay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so a repeated unbind fails at once instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.scrollView = null;
    target.tvOrderUser = null;
    target.tvOrderSchoolName = null;
    target.tvOrderState = null;
    target.tvOrderName = null;
    target.tvOrderContent = null;
    target.tvOrderLiveTime = null;
    target.tvOrderEndTime = null;
    target.linYFZD = null;
    target.orderRecyclerView = null;
    target.tvOrderReceivableAmount = null;
    target.tvOrderActualAmount = null;
    target.tvOrderArrearsAmount = null;
    target.tvOrderLowAmount = null;
    target.tvOrderAmount = null;
    target.imageViewSelected = null;
    target.imageViewPayAllSelected = null;
    target.imageViewBFSelected = null;
    target.relativeBfAmount = null;
    target.etOrderBFAmount = null;
    target.tvLowContent = null;
    target.tvPayAmount = null;
    target.relativePay = null;
    target.tvPay = null;
    target.relativeCanFQ = null;
    target.relativeCanALLPay = null;
    target.linYWJ = null;
    target.linISPay = null;
    target.relateMayPay = null;
    target.linLoading = null;
    target.relateLowPay = null;

    // Clearing the binding's own reference is what arms the guard above for any later call.
    this.target = null;
  }
}
