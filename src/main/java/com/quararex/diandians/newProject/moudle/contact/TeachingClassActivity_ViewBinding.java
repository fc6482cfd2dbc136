/*
 * Connects TeachingClassActivity's six annotated view fields to a layout and detaches them again;
 * the constructor sets each field from the source view, and unbind nulls them and fails if called
 * a second time.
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

public class TeachingClassActivity_ViewBinding<T extends TeachingClassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeachingClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes Utils throw an error that names the quoted
    // field.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.search_edit_text = null;
    target.tvClose = null;
    target.tvCancle = null;
    target.recyclerViewResult = null;
    target.linSearchResult = null;

    // With target cleared, any later unbind hits the guard above.
    this.target = null;
  }
}
