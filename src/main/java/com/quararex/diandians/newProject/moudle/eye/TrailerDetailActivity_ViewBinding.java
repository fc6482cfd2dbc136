/*
 * Connects TrailerDetailActivity's image, text and layout fields to views in the given root, and
 * routes clicks on tvStartYuYue and linClose to the activity's onClick. The two clicked views are
 * kept in fields so unbind can detach their listeners after clearing the view fields. Calling
 * unbind a second time throws.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

public class TrailerDetailActivity_ViewBinding<T extends TrailerDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from tvStartYuYue.
   */
  private View view2131297742;

  /**
   * Held only so unbind can remove the click listener from linClose.
   */
  private View view2131296836;

  @UiThread
  public TrailerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imageDetail = Utils.findRequiredViewAsType(source, R.id.imageDetail, "field 'imageDetail'", ImageView.class);
    target.imageJianJie = Utils.findRequiredViewAsType(source, R.id.imageJianJie, "field 'imageJianJie'", ImageView.class);
    target.imageYuYue = Utils.findRequiredViewAsType(source, R.id.imageYuYue, "field 'imageYuYue'", ImageView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvStartYuYue, "field 'tvStartYuYue' and method 'onClick'");
    target.tvStartYuYue = Utils.castView(view, R.id.tvStartYuYue, "field 'tvStartYuYue'", TextView.class);
    view2131297742 = view;
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linTime = Utils.findRequiredViewAsType(source, R.id.linTime, "field 'linTime'", LinearLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    // linClose has no field on the activity and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.linClose, "method 'onClick'");
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageDetail = null;
    target.imageJianJie = null;
    target.imageYuYue = null;
    target.tvStartYuYue = null;
    target.linTime = null;
    target.linLoading = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the cleared activity.
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;

    this.target = null;
  }
}
