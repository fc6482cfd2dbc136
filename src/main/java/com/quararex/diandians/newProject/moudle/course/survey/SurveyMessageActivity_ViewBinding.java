/*
 * Binds SurveyMessageActivity's four view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SurveyMessageActivity_ViewBinding<T extends SurveyMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the view by id and casts it to the field's type. ButterKnife's
   * findRequiredViewAsType throws if the view is missing, and its message names the field.
   */
  @UiThread
  public SurveyMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so unbind can succeed only once; after it, the
    // activity's view fields are null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tbBKToolbar = null;
    target.pullToRefreshView = null;
    target.dataRcyclerView = null;
    target.linRoot = null;

    this.target = null;
  }
}
