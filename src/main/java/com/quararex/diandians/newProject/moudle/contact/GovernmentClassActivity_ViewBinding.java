/*
 * Binds GovernmentClassActivity's six view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class GovernmentClassActivity_ViewBinding<T extends GovernmentClassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GovernmentClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. Once
    // construction finishes, all six fields hold views.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewResult, "field 'recyclerViewResult'", RecyclerView.class);
    target.linSearchResult = Utils.findRequiredViewAsType(source, R.id.linSearchResult, "field 'linSearchResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once. A second unbind throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.search_edit_text = null;
    target.tvClose = null;
    target.tvCancle = null;
    target.recyclerViewResult = null;
    target.linSearchResult = null;

    this.target = null;
  }
}
