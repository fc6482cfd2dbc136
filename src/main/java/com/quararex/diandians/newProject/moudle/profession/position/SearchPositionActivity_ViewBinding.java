/*
 * Connects eight views of a SearchPositionActivity to its fields when it is built from the
 * layout's root view, and sets those fields back to null in unbind. The activity's listeners and
 * the adapter depend on these fields, so they must be filled before the activity uses them.
 * Utils.findRequiredViewAsType throws if an id is not in the layout or if the view is of another
 * class.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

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

public class SearchPositionActivity_ViewBinding<T extends SearchPositionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchPositionActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.recyclerViewResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewResult, "field 'recyclerViewResult'", RecyclerView.class);
    target.linSearchHistory = Utils.findRequiredViewAsType(source, R.id.linSearchHistory, "field 'linSearchHistory'", LinearLayout.class);
    target.linSearchResult = Utils.findRequiredViewAsType(source, R.id.linSearchResult, "field 'linSearchResult'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.radioGroupHistory = Utils.findRequiredViewAsType(source, R.id.radioGroupHistory, "field 'radioGroupHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.search_edit_text = null;
    target.tvCancle = null;
    target.tvClose = null;
    target.recyclerViewResult = null;
    target.linSearchHistory = null;
    target.linSearchResult = null;
    target.tvDelete = null;
    target.radioGroupHistory = null;

    // Clearing target lets the activity be collected and makes any later unbind fail the check
    // above.
    this.target = null;
  }
}
