/*
 * Binds the activity's layout. The constructor looks up six views by id in source, stores them in
 * the target's fields, and routes three clickable views to the target's shared onClick. unbind
 * reverses this by clearing those fields and listeners and dropping the target, so it works once
 * and a second call throws.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class TwoSignSetActivity_ViewBinding<T extends TwoSignSetActivity> implements Unbinder {
  protected T target;

  private View relateSetOneView;

  private View relateSetTwoView;

  private View btCommitView;

  /**
   * Each findRequired lookup throws an exception naming the field or method if the id is missing
   * from source or the view has the wrong type.
   */
  @UiThread
  public TwoSignSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvSetTwoDate = Utils.findRequiredViewAsType(source, R.id.tvSetTwoDate, "field 'tvSetTwoDate'", TextView.class);
    target.tvSetOneTime = Utils.findRequiredViewAsType(source, R.id.tvSetOneTime, "field 'tvSetOneTime'", TextView.class);
    // The field linRoot is filled from R.id.linLoading.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linRoot'", LinearLayout.class);
    target.tvTs = Utils.findRequiredViewAsType(source, R.id.tvTs, "field 'tvTs'", TextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tvDateTitle, "field 'tvDateTitle'", TextView.class);
    View view;
    // All three views share onClick, which tells them apart by view id. The views are kept so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.relateSetOne, "method 'onClick'");
    relateSetOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateSetTwo, "method 'onClick'");
    relateSetTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCommit, "method 'onClick'");
    btCommitView = view;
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

    target.tbBKToolbar = null;
    target.tvSetTwoDate = null;
    target.tvSetOneTime = null;
    target.linRoot = null;
    target.tvTs = null;
    target.tvDateTitle = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    relateSetOneView.setOnClickListener(null);
    relateSetOneView = null;
    relateSetTwoView.setOnClickListener(null);
    relateSetTwoView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;

    this.target = null;
  }
}
