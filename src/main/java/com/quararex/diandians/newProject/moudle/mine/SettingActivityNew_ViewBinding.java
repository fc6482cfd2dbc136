/*
 * Generated Butter Knife binder for SettingActivityNew. The constructor looks up the toolbar,
 * three labels and the new-version badge, and stores them in the activity's fields. It then routes
 * six clickable rows to the activity's onViewClick through debouncing listeners. unbind clears
 * those fields and detaches every listener, and it fails if called a second time.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SettingActivityNew_ViewBinding<T extends SettingActivityNew> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The click views are kept only so that unbind can remove their listeners.
   */
  private View relinPassView;

  private View relinPhoneView;

  private View relinClearCacheView;

  private View relinAboatView;

  private View relinOutLoginView;

  private View relinQusetionView;

  @UiThread
  public SettingActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    target.tvVresion = Utils.findRequiredViewAsType(source, R.id.tvVresion, "field 'tvVresion'", TextView.class);
    target.tvBondPhone = Utils.findRequiredViewAsType(source, R.id.tvBondPhone, "field 'tvBondPhone'", TextView.class);
    target.imageappNew = Utils.findRequiredViewAsType(source, R.id.imageappNew, "field 'imageappNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relinPass, "method 'onViewClick'");
    relinPassView = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so two taps in one
    // frame on different rows trigger only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each row passes the clicked view, and SettingActivityNew.onViewClick switches on its id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinPhone, "method 'onViewClick'");
    relinPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinClearCache, "method 'onViewClick'");
    relinClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinAboat, "method 'onViewClick'");
    relinAboatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinOutLogin, "method 'onViewClick'");
    relinOutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinQusetion, "method 'onViewClick'");
    relinQusetionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before touching any fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the activity from reaching its views after unbinding.
    target.tbBKToolbar = null;
    target.tvClearCache = null;
    target.tvVresion = null;
    target.tvBondPhone = null;
    target.imageappNew = null;

    // Each listener is removed before its view reference is dropped, because the field is the only
    // handle to that view.
    relinPassView.setOnClickListener(null);
    relinPassView = null;
    relinPhoneView.setOnClickListener(null);
    relinPhoneView = null;
    relinClearCacheView.setOnClickListener(null);
    relinClearCacheView = null;
    relinAboatView.setOnClickListener(null);
    relinAboatView = null;
    relinOutLoginView.setOnClickListener(null);
    relinOutLoginView = null;
    relinQusetionView.setOnClickListener(null);
    relinQusetionView = null;
  }
}
