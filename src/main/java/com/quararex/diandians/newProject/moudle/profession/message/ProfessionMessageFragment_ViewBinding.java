/*
 * Binds the toolbar view from the inflated layout into the fragment's field and clears it again on
 * unbind. Construct it once per inflated view, and call unbind at most once.
 */
package com.quararex.diandians.newProject.moudle.profession.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class ProfessionMessageFragment_ViewBinding<T extends ProfessionMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProfessionMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If no view with this id exists, or it is not a BKToolbar, the lookup throws, and the message
    // names the field.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;

    this.target = null;
  }
}
