/*
 * Binds the activity's four annotated view fields. The constructor looks up each view by id inside
 * source, casts it to the field's type, and stores it on the target. unbind clears those fields
 * and the held target, so it may run only once.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule.appeal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AppealListActivity_ViewBinding<T extends AppealListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppealListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing from source or has another type; the quoted
    // field name is used in that error.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", BottomRecyclerView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.pullToRefreshView = null;
    target.dataRcyclerView = null;
    target.linRoot = null;

    // Drops the reference so this binding no longer holds on to the activity.
    this.target = null;
  }
}
