/*
 * Binds the views of CourseListDetailActivity. The constructor looks up each required view by id
 * in source, casts it and stores it in the target's fields, and gives the five tab layouts click
 * listeners that forward to target.onClick. The clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners. unbind then nulls every field it set, and calling
 * it a second time throws.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

public class CourseListDetailActivity_ViewBinding<T extends CourseListDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable layouts only so that unbind can remove their listeners
   * later.
   */
  private View view2131296800;

  private View view2131296802;

  private View view2131296798;

  private View view2131296799;

  private View view2131296801;

  @UiThread
  public CourseListDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the affected field and method in that error.
    view = Utils.findRequiredView(source, R.id.layoutKJ, "field 'layoutKJ' and method 'onClick'");
    target.layoutKJ = Utils.castView(view, R.id.layoutKJ, "field 'layoutKJ'", LinearLayout.class);
    view2131296800 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so two taps in quick succession produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvKJ = Utils.findRequiredViewAsType(source, R.id.tvKJ, "field 'tvKJ'", TextView.class);
    target.tvTJ = Utils.findRequiredViewAsType(source, R.id.tvTJ, "field 'tvTJ'", TextView.class);
    target.tvDY = Utils.findRequiredViewAsType(source, R.id.tvDY, "field 'tvDY'", TextView.class);
    target.tvSTC = Utils.findRequiredViewAsType(source, R.id.tvSTC, "field 'tvSTC'", TextView.class);
    target.tvZY = Utils.findRequiredViewAsType(source, R.id.tvZY, "field 'tvZY'", TextView.class);
    // The other four layouts are bound only for clicks, so the activity gets no fields for them.
    view = Utils.findRequiredView(source, R.id.layoutTJ, "method 'onClick'");
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAdd, "method 'onClick'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDY, "method 'onClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSTC, "method 'onClick'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutKJ = null;
    target.tvKJ = null;
    target.tvTJ = null;
    target.tvDY = null;
    target.tvSTC = null;
    target.tvZY = null;

    // Each anonymous listener holds the final target, so removing the listeners releases the
    // activity from these views.
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;

    this.target = null;
  }
}
