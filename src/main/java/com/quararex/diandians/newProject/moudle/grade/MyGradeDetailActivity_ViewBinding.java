/*
 * Binds MyGradeDetailActivity's six @BindView fields to views looked up by id in the source view,
 * and unbind sets them back to null. Adding or removing a bound field in the activity needs a
 * matching change here.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class MyGradeDetailActivity_ViewBinding<T extends MyGradeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyGradeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    // The banner text and its container are required too, so the layout must contain them even
    // when isPFman hides the banner.
    target.tvTsDoScore = Utils.findRequiredViewAsType(source, R.id.tvTsDoScore, "field 'tvTsDoScore'", TextView.class);
    target.relateDo = Utils.findRequiredViewAsType(source, R.id.relateDo, "field 'relateDo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException; clearing target first drops this binding's
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBKToolbar = null;
    target.dataRcyclerView = null;
    target.linRoot = null;
    target.pullToRefreshView = null;
    target.tvTsDoScore = null;
    target.relateDo = null;
  }
}
