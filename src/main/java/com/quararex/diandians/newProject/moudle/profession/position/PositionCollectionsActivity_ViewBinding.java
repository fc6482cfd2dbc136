/*
 * Binds the four views the favorites list activity uses: the toolbar, the root layout, the
 * bottom-aware recycler and the pull-to-refresh frame. unbind clears them and then drops the
 * target. Calling it twice throws.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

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

public class PositionCollectionsActivity_ViewBinding<T extends PositionCollectionsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PositionCollectionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    // linRoot is the layout the activity returns from loadDataViewLayout, so it must be present in
    // the layout.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", BottomRecyclerView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fields are nulled only on the first unbind; the null target on a repeated call stops it with
    // an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linRoot = null;
    target.dataRcyclerView = null;
    target.pullToRefreshView = null;

    this.target = null;
  }
}
