/*
 * Puts the instructor detail screen's toolbar, list and root layout into the matching fields of
 * the activity from a view tree, and unbind() sets them back to null. The constructor binds and
 * unbind() clears, and unbind() may run only once, since a second call throws.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class InstructorDetailActivity_ViewBinding<T extends InstructorDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InstructorDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if source lacks the id or the view
    // there has another type, so the layout must contain all three ids.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.listViewDetail = Utils.findRequiredViewAsType(source, R.id.listViewDetail, "field 'listViewDetail'", ListView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.listViewDetail = null;
    target.linRoot = null;

    // Clearing target is what makes the check above throw on any later call.
    this.target = null;
  }
}
