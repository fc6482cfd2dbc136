/*
 * Binds the four TextView fields of a DayCourseFragment to views found in a source view, and
 * clears them again on unbind. The constructor sets the fields, and unbind sets them to null and
 * releases the target. A second unbind throws.
 */
package com.quararex.diandians.newProject.moudle.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

public class DayCourseFragment_ViewBinding<T extends DayCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DayCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.tvClassRoom = Utils.findRequiredViewAsType(source, R.id.tvClassRoom, "field 'tvClassRoom'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvClassName = null;
    target.tvClassRoom = null;
    target.tvSign = null;

    // Dropping the target releases the fragment and makes any later unbind call throw.
    this.target = null;
  }
}
