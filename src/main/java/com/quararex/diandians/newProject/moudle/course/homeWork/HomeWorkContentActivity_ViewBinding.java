/*
 * Connects HomeWorkContentActivity's view fields to the views inside a source layout, then clears
 * them. The constructor looks up each id and casts it to the field's type, and unbind sets the
 * same fields back to null. unbind must run exactly once after construction, since a second call
 * finds target null and throws.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class HomeWorkContentActivity_ViewBinding<T extends HomeWorkContentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must hold all eleven ids with these types. The quoted field name is used in that
    // error message.
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
    target.tvWorkCount = Utils.findRequiredViewAsType(source, R.id.tvWorkCount, "field 'tvWorkCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvWorkState = Utils.findRequiredViewAsType(source, R.id.tvWorkState, "field 'tvWorkState'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.relateML = Utils.findRequiredViewAsType(source, R.id.relateML, "field 'relateML'", RelativeLayout.class);
    target.relatetTOP = Utils.findRequiredViewAsType(source, R.id.relatetTOP, "field 'relatetTOP'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's hold on the views once the layout is torn down.
    target.pullToRefreshView = null;
    target.dataRcyclerView = null;
    target.linRoot = null;
    target.tvWorkCount = null;
    target.tvCount = null;
    target.tvWorkState = null;
    target.tvSave = null;
    target.tvCommit = null;
    target.tvBack = null;
    target.relateML = null;
    target.relatetTOP = null;

    // Clearing target marks the binding as spent, which is what makes the check above reject a
    // repeat call.
    this.target = null;
  }
}
