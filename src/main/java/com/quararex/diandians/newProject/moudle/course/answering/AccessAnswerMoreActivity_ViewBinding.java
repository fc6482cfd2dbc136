/*
 * Connects AccessAnswerMoreActivity's @BindView fields to the views in a root view and later
 * releases them. The constructor looks up each of the eleven ids in source and assigns the typed
 * view to the matching field. unbind sets those same fields and the stored target to null, and a
 * binding can be unbound only once.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.view.PtrClassicRefreshView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccessAnswerMoreActivity_ViewBinding<T extends AccessAnswerMoreActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public AccessAnswerMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // naming the field in its message, so a layout lacking any of these ids fails here instead of
    // at first use.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrClassicRefreshView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecyclerView'", BottomRecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTF = Utils.findRequiredViewAsType(source, R.id.tvTF, "field 'tvTF'", TextView.class);
    target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageViewUser, "field 'imageViewUser'", CircleImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.linRoot = null;
    target.linLoading = null;
    target.pullToRefreshView = null;
    target.bottomRecyclerView = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvTF = null;
    target.imageViewUser = null;

    // Clearing the reference arms the check above for any later unbind.
    this.target = null;
  }
}
