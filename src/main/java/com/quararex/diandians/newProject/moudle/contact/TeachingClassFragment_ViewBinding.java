/*
 * ButterKnife binding for TeachingClassFragment: the constructor fills its seven @BindView fields
 * from the inflated view, and unbind clears them again.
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

public class TeachingClassFragment_ViewBinding<T extends TeachingClassFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is by id with a field name for the error; a missing view or one of another type
   * makes the constructor fail.
   */
  @UiThread
  public TeachingClassFragment_ViewBinding(T target, View source) {
    this.target = target;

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
    // A second unbind finds target already null and throws instead of clearing twice.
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
