/*
 * Fills the five @BindView fields of SchoolSituationActivity with views found in source, and sets
 * them back to null on unbind. Each lookup uses Utils.findRequiredViewAsType, which fails when the
 * id is missing or the view has the wrong type.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SchoolSituationActivity_ViewBinding<T extends SchoolSituationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SchoolSituationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.hjRecyclerView = Utils.findRequiredViewAsType(source, R.id.hjRecyclerView, "field 'hjRecyclerView'", RecyclerView.class);
    target.xnzwRecyclerView = Utils.findRequiredViewAsType(source, R.id.xnzwRecyclerView, "field 'xnzwRecyclerView'", RecyclerView.class);
    target.relateHJQK = Utils.findRequiredViewAsType(source, R.id.relateHJQK, "field 'relateHJQK'", RelativeLayout.class);
    target.relateXNZW = Utils.findRequiredViewAsType(source, R.id.relateXNZW, "field 'relateXNZW'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.hjRecyclerView = null;
    target.xnzwRecyclerView = null;
    target.relateHJQK = null;
    target.relateXNZW = null;

    // Setting target to null releases the activity and lets a repeated unbind be detected.
    this.target = null;
  }
}
