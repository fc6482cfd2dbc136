/*
 * ButterKnife view binding for CourseAboatFragment. The constructor finds five views in the source
 * view by resource id and writes them into the fragment's fields. unbind sets those fields back to
 * null and can only run once per binding.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.common.X5WebView;

public class CourseAboatFragment_ViewBinding<T extends CourseAboatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseAboatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and the quoted
    // field name goes into that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewtwo, "field 'webView'", X5WebView.class);
    target.weblltwo = Utils.findRequiredViewAsType(source, R.id.weblltwo, "field 'weblltwo'", LinearLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBartwo, "field 'bar'", ProgressBar.class);
    target.remenback = Utils.findRequiredViewAsType(source, R.id.remenbacktwo, "field 'remenback'", ImageView.class);
    target.tvtoutiao = Utils.findRequiredViewAsType(source, R.id.tvtoutiaotwo, "field 'tvtoutiao'", TextView.class);
  }

  /**
   * Any subclass that overrides unbind must call super, or these fields are left set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.weblltwo = null;
    target.bar = null;
    target.remenback = null;
    target.tvtoutiao = null;

    // Clearing the reference lets the fragment be collected, and it also marks this binding as
    // already unbound.
    this.target = null;
  }
}
