/*
 * ButterKnife binder for the fragment's two @BindView fields. The constructor looks up each id in
 * the inflated source view; findRequiredViewAsType throws if a view is missing or has the wrong
 * type, naming the field in its message. unbind nulls both fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class MonthAndDayStatisticsFragment_ViewBinding<T extends MonthAndDayStatisticsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MonthAndDayStatisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dianRcyclerView = Utils.findRequiredViewAsType(source, R.id.dianRcyclerView, "field 'dianRcyclerView'", BottomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching this line a second time means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pullToRefreshView = null;
    target.dianRcyclerView = null;

    this.target = null;
  }
}
