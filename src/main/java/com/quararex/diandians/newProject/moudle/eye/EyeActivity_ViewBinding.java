package com.quararex.diandians.newProject.moudle.eye;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * Assigns the activity's toolbar field from the inflated view and clears it again on unbind. The
 * target is held only between the constructor and unbind.
 */
public class EyeActivity_ViewBinding<T extends EyeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EyeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;

    // Dropping the reference releases the activity, so this binder no longer keeps it in memory.
    this.target = null;
  }
}
