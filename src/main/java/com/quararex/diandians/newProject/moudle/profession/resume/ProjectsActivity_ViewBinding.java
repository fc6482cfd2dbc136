/*
 * Connects the activity's @BindView fields to views inside the inflated layout, and clears them
 * again on unbind. The constructor fills each of the eight fields by id. findRequiredViewAsType
 * throws if an id is missing or has the wrong view type. unbind sets every field to null and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class ProjectsActivity_ViewBinding<T extends ProjectsActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public ProjectsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvCompayName = Utils.findRequiredViewAsType(source, R.id.tvCompayName, "field 'tvCompayName'", EditText.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.tvWorkContent = Utils.findRequiredViewAsType(source, R.id.tvWorkContent, "field 'tvWorkContent'", EditText.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", Button.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvCompayName = null;
    target.tvPosition = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvWorkContent = null;
    target.btDelete = null;
    target.tvLength = null;

    this.target = null;
  }
}
