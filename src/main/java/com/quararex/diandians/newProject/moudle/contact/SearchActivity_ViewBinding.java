/*
 * Binds the activity's @BindView fields. The constructor looks up each of the eight views by id in
 * source and stores it in the matching field of the target activity; unbind sets those fields back
 * to null and drops the target. The binding must exist before the activity uses any bound view,
 * and unbind can succeed only once.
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

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type.
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewResult, "field 'recyclerViewResult'", RecyclerView.class);
    target.linSearchHistory = Utils.findRequiredViewAsType(source, R.id.linSearchHistory, "field 'linSearchHistory'", LinearLayout.class);
    target.linSearchResult = Utils.findRequiredViewAsType(source, R.id.linSearchResult, "field 'linSearchResult'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.radioGroupHistory = Utils.findRequiredViewAsType(source, R.id.radioGroupHistory, "field 'radioGroupHistory'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_edit_text = null;
    target.tvCancle = null;
    target.tvClose = null;
    target.recyclerViewResult = null;
    target.linSearchHistory = null;
    target.linSearchResult = null;
    target.tvDelete = null;
    target.radioGroupHistory = null;

    // Dropping the target is what makes any later unbind call fail.
    this.target = null;
  }
}
