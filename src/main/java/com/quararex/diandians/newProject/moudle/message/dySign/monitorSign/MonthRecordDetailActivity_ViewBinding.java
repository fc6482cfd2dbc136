/*
 * ButterKnife binder for the activity's four @BindView fields: the refresh layout, the toolbar,
 * the record list and the loading container. The constructor finds each id in the source view and
 * casts it; a missing view or a wrong type throws, with the field named in the message. unbind
 * sets all four fields and the target to null, and calling it again throws IllegalStateException.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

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

public class MonthRecordDetailActivity_ViewBinding<T extends MonthRecordDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MonthRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must succeed; a missing id throws instead of leaving the field null.
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataRecyclerView, "field 'dataRecyclerView'", RecyclerView.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pullToRefreshView = null;
    target.tbBKToolbar = null;
    target.dataRecyclerView = null;
    target.linLoading = null;

    this.target = null;
  }
}
