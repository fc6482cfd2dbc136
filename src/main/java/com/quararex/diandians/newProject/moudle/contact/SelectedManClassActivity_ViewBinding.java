/*
 * Binds the nine @BindView fields of SelectedManClassActivity by looking up each id in the source
 * view and storing the cast view in the matching field; unbind sets those fields back to null. Any
 * code that reads these fields finds null before the constructor runs and again after unbind.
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

public class SelectedManClassActivity_ViewBinding<T extends SelectedManClassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectedManClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvManCount = Utils.findRequiredViewAsType(source, R.id.tvManCount, "field 'tvManCount'", TextView.class);
    target.tvCofrinm = Utils.findRequiredViewAsType(source, R.id.tvCofrinm, "field 'tvCofrinm'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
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
    // A second unbind throws instead of passing silently; clearing target at the end marks this
    // binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvManCount = null;
    target.tvCofrinm = null;
    target.tvClear = null;
    target.search_edit_text = null;
    target.tvClose = null;
    target.tvCancle = null;
    target.recyclerViewResult = null;
    target.linSearchResult = null;

    this.target = null;
  }
}
