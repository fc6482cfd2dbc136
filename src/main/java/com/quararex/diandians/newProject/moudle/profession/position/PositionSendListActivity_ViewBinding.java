/*
 * Connects four views of a PositionSendListActivity to its fields when it is built from the
 * layout's root view, and sets those fields back to null in unbind. Utils.findRequiredViewAsType
 * throws if an id is not found in the layout or if the view found is not of the expected class.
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

public class PositionSendListActivity_ViewBinding<T extends PositionSendListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PositionSendListActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", BottomRecyclerView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // If unbind is called a second time, it throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tbBKToolbar = null;
    target.linRoot = null;
    target.dataRcyclerView = null;
    target.pullToRefreshView = null;

    // Setting target to null drops the last reference to the activity and marks this binding as
    // used up for the check above.
    this.target = null;
  }
}
