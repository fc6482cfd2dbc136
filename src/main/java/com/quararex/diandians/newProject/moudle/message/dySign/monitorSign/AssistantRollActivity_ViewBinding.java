/*
 * Binds the views of an AssistantRollActivity layout into that activity's fields and sends clicks
 * on four of them to the activity's onClick. Unbinding undoes all of this. The constructor looks
 * up each view by id under the given source view and casts it to the field's type. For each
 * clickable view it also keeps a reference in a private field, so that unbind can later detach the
 * listener. unbind must run after the constructor and only once, because a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

/**
 * T is bounded by AssistantRollActivity so the anonymous listeners below can call target.onClick
 * without a cast.
 */
public class AssistantRollActivity_ViewBinding<T extends AssistantRollActivity> implements Unbinder {
  protected T target;

  /**
   * These four private fields hold the views that received click listeners. unbind nulls the
   * target's fields first, so it needs these fields to reach the views and clear their listeners.
   */
  private View view2131296709;

  private View view2131296661;

  private View view2131296645;

  private View view2131297414;

  @UiThread
  public AssistantRollActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error message raised when the id is missing from the
    // layout or the view has a different type.
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    view = Utils.findRequiredView(source, R.id.imageViewback, "field 'imageViewback' and method 'onClick'");
    target.imageViewback = Utils.castView(view, R.id.imageViewback, "field 'imageViewback'", ImageView.class);
    view2131296709 = view;
    // All four clickable views share target.onClick, so onClick must tell them apart by the id of
    // v. DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewEdit, "field 'imageViewEdit' and method 'onClick'");
    target.imageViewEdit = Utils.castView(view, R.id.imageViewEdit, "field 'imageViewEdit'", ImageView.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewAdd, "field 'imageViewAdd' and method 'onClick'");
    target.imageViewAdd = Utils.castView(view, R.id.imageViewAdd, "field 'imageViewAdd'", ImageView.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.classRecyclerView, "field 'classRecyclerView'", RecyclerView.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tEdite, "field 'tEdite' and method 'onClick'");
    target.tEdite = Utils.castView(view, R.id.tEdite, "field 'tEdite'", TextView.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshView = null;
    target.imageViewback = null;
    target.imageViewEdit = null;
    target.imageViewAdd = null;
    target.classRecyclerView = null;
    target.linLoading = null;
    target.tEdite = null;

    // Removing the listeners stops each view from holding the anonymous listener, which captures
    // the target activity.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;

    // Clearing target last is what makes the guard at the top reject a second unbind.
    this.target = null;
  }
}
