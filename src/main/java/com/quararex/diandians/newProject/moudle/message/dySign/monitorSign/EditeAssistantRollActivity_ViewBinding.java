/*
 * Connects EditeAssistantRollActivity to its layout by looking up five required views and storing
 * them in the activity's fields, and clears those fields again in unbind. No listeners are set
 * here; the activity attaches its own click handlers in initView, which needs these fields to be
 * filled already.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

public class EditeAssistantRollActivity_ViewBinding<T extends EditeAssistantRollActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditeAssistantRollActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or belongs to a different view type,
    // and names the field in the message.
    target.imageViewback = Utils.findRequiredViewAsType(source, R.id.imageViewback, "field 'imageViewback'", ImageView.class);
    target.tEdite = Utils.findRequiredViewAsType(source, R.id.tEdite, "field 'tEdite'", TextView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.classRecyclerView, "field 'classRecyclerView'", RecyclerView.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewback = null;
    target.tEdite = null;
    target.classRecyclerView = null;
    target.linLoading = null;
    target.tvDelete = null;

    this.target = null;
  }
}
