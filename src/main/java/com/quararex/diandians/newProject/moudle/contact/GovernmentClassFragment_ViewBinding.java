/*
 * Connects the fragment's @BindView fields to the views in its inflated layout and disconnects
 * them again. The constructor looks up each view id in source and assigns it to the matching
 * field; unbind sets all of those fields back to null. The fragment's fields stay null until this
 * constructor runs, and unbind may be called only once.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.schedule.ScheduleContainerScrollView;

public class GovernmentClassFragment_ViewBinding<T extends GovernmentClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GovernmentClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // has a different type. The quoted field name appears in that error message.
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewResult, "field 'recyclerViewResult'", RecyclerView.class);
    target.linSearchResult = Utils.findRequiredViewAsType(source, R.id.linSearchResult, "field 'linSearchResult'", LinearLayout.class);
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.manRecyclerView = Utils.findRequiredViewAsType(source, R.id.manRecyclerView, "field 'manRecyclerView'", RecyclerView.class);
    target.relateSearch = Utils.findRequiredViewAsType(source, R.id.relateSearch, "field 'relateSearch'", RelativeLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tvDepart, "field 'tvDepart'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScheduleContainerScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_edit_text = null;
    target.tvClose = null;
    target.tvCancle = null;
    target.recyclerViewResult = null;
    target.linSearchResult = null;
    target.tbBKToolbar = null;
    target.manRecyclerView = null;
    target.relateSearch = null;
    target.tvOne = null;
    target.tvDepart = null;
    target.tvMajor = null;
    target.tvClass = null;
    target.scrollView = null;

    // Dropping the reference marks this binding as used up and stops it from keeping the fragment
    // alive.
    this.target = null;
  }
}
