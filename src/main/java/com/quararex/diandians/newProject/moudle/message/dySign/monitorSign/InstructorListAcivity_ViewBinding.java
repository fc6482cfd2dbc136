/*
 * Links the activity's toolbar, list and root layout fields to their views by id, and clears those
 * fields again when unbind is called.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class InstructorListAcivity_ViewBinding<T extends InstructorListAcivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a view that is missing from source, or that has another type, makes
   * findRequiredViewAsType throw with the field named in the message.
   */
  @UiThread
  public InstructorListAcivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.listViewAtten = Utils.findRequiredViewAsType(source, R.id.listViewAtten, "field 'listViewAtten'", ListView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.listViewAtten = null;
    target.linRoot = null;

    // Setting target to null releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
