/*
 * Binds MajorClassFragment's views: the constructor looks up seven views by id in the given source
 * view, casts each to its type and stores it in the target's field, and unbind() nulls them again.
 * It can run only once, because it also drops its own target reference, and a second call finds
 * null and throws.
 */
package com.quararex.diandians.newProject.moudle.contact;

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

public class MajorClassFragment_ViewBinding<T extends MajorClassFragment> implements Unbinder {
  /**
   * Set by the constructor and held until unbind(); null afterwards, which is how a repeated
   * unbind() is detected.
   */
  protected T target;

  @UiThread
  public MajorClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name is used in the error message.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.manRecyclerView = Utils.findRequiredViewAsType(source, R.id.manRecyclerView, "field 'manRecyclerView'", RecyclerView.class);
    target.relateSearch = Utils.findRequiredViewAsType(source, R.id.relateSearch, "field 'relateSearch'", RelativeLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tvDepart, "field 'tvDepart'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.manRecyclerView = null;
    target.relateSearch = null;
    target.tvOne = null;
    target.tvDepart = null;
    target.tvMajor = null;
    target.tvClass = null;

    this.target = null;
  }
}
