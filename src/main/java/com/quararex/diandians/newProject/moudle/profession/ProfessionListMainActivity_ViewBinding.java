/*
 * Binds ProfessionListMainActivity's four labels and four icons to views found by ID in the source
 * view. It also attaches click listeners on four layouts that forward to the activity's onClick.
 * The constructor does all the binding, and unbind reverses it by clearing the fields and
 * listeners; unbind works only once.
 */
package com.quararex.diandians.newProject.moudle.profession;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

public class ProfessionListMainActivity_ViewBinding<T extends ProfessionListMainActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable layouts are kept so that unbind can detach their listeners.
   */
  private View layoutKJView;
  private View layoutTJView;
  private View layoutDYView;
  private View layoutSTCView;

  @UiThread
  public ProfessionListMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvKJ = Utils.findRequiredViewAsType(source, R.id.tvKJ, "field 'tvKJ'", TextView.class);
    target.tvTJ = Utils.findRequiredViewAsType(source, R.id.tvTJ, "field 'tvTJ'", TextView.class);
    target.tvDY = Utils.findRequiredViewAsType(source, R.id.tvDY, "field 'tvDY'", TextView.class);
    target.tvSTC = Utils.findRequiredViewAsType(source, R.id.tvSTC, "field 'tvSTC'", TextView.class);
    target.imageViewZW = Utils.findRequiredViewAsType(source, R.id.imageViewZW, "field 'imageViewZW'", ImageView.class);
    target.imageViewGS = Utils.findRequiredViewAsType(source, R.id.imageViewGS, "field 'imageViewGS'", ImageView.class);
    target.imageViewJl = Utils.findRequiredViewAsType(source, R.id.imageViewJl, "field 'imageViewJl'", ImageView.class);
    target.imageViewWD = Utils.findRequiredViewAsType(source, R.id.imageViewWD, "field 'imageViewWD'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutKJ, "method 'onClick'");
    layoutKJView = view;
    // The debouncing listener ignores rapid repeat clicks. All four layouts forward to the same
    // target.onClick, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTJ, "method 'onClick'");
    layoutTJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDY, "method 'onClick'");
    layoutDYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSTC, "method 'onClick'");
    layoutSTCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target last, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKJ = null;
    target.tvTJ = null;
    target.tvDY = null;
    target.tvSTC = null;
    target.imageViewZW = null;
    target.imageViewGS = null;
    target.imageViewJl = null;
    target.imageViewWD = null;

    // Listeners are detached so the layouts no longer reference the activity through target.
    layoutKJView.setOnClickListener(null);
    layoutKJView = null;
    layoutTJView.setOnClickListener(null);
    layoutTJView = null;
    layoutDYView.setOnClickListener(null);
    layoutDYView = null;
    layoutSTCView.setOnClickListener(null);
    layoutSTCView = null;

    this.target = null;
  }
}
