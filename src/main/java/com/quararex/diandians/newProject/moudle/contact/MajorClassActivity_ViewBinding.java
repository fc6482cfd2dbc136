/*
 * Binds the views of MajorClassActivity's search screen. The constructor looks up six views by id
 * in the given source view, casts each to its type and stores it in the matching field of the
 * target. unbind() sets those fields back to null. It can run only once, because it also drops its
 * own target reference, and a second call finds null and throws.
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

public class MajorClassActivity_ViewBinding<T extends MajorClassActivity> implements Unbinder {
  /**
   * Set by the constructor and held until unbind(); null afterwards, which is how a repeated
   * unbind() is detected.
   */
  protected T target;

  @UiThread
  public MajorClassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name is used in the error message.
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

    this.target = null;
  }
}
