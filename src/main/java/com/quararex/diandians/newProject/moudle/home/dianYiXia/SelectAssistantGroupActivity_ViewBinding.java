/*
 * Binds the activity's toolbar, select row, result list and count label from its content view into
 * its fields, and nulls them again on unbind. Each lookup fails at once if the id is missing or
 * the view has a different type, so the layout must contain all four.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SelectAssistantGroupActivity_ViewBinding<T extends SelectAssistantGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectAssistantGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.relateSelect = Utils.findRequiredViewAsType(source, R.id.relateSelect, "field 'relateSelect'", RelativeLayout.class);
    target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewResult, "field 'recyclerViewResult'", RecyclerView.class);
    target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tvStudentCount, "field 'tvStudentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears the target, so calling it twice fails here. Fields nulled below must not be
    // used after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.relateSelect = null;
    target.recyclerViewResult = null;
    target.tvStudentCount = null;

    // Dropping the reference lets the activity be garbage-collected even if this binding object is
    // still held.
    this.target = null;
  }
}
