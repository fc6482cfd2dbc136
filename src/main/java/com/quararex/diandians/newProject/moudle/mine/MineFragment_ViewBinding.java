/*
 * Generated Butter Knife binder for MineFragment. The constructor looks up three views under the
 * source view and stores them in the fragment's fields. It then wires eleven clickable views to
 * the fragment's single onViewClick method through debouncing listeners. unbind reverses both
 * steps and may run only once per binder.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T lets the same binder serve MineFragment subclasses, and the fields it writes must be visible
 * to this package.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind uses that null to detect the
   * repeat call.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field only so that unbind can detach its listener
   * later.
   */
  private View relativeUserView;

  private View relinQJView;

  private View relinKQView;

  private View relinPJView;

  private View relinSJJLView;

  private View relinSCView;

  private View relinBZView;

  private View relinSZView;

  private View relinQusetionView;

  private View relinXXFKView;

  private View relinWDSSView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every click lookup; the per-view fields hold the lasting references.
    View view;
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.imageUser, "field 'imageUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeUser, "method 'onViewClick'");
    relativeUserView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // in the same main-thread frame, on this or any other debounced view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same method with the clicked view, so the fragment must
        // tell them apart by p0.getId().
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinQJ, "method 'onViewClick'");
    relinQJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinKQ, "method 'onViewClick'");
    relinKQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinPJ, "method 'onViewClick'");
    relinPJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinSJJL, "method 'onViewClick'");
    relinSJJLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinSC, "method 'onViewClick'");
    relinSCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinBZ, "method 'onViewClick'");
    relinBZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinSZ, "method 'onViewClick'");
    relinSZView = view;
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
    view = Utils.findRequiredView(source, R.id.relinXXFK, "method 'onViewClick'");
    relinXXFKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinWDSS, "method 'onViewClick'");
    relinWDSSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields keeps it from touching views after they are released.
    target.imageUser = null;
    target.tvUserName = null;
    target.tvCode = null;

    // Listener removal must come before the field is nulled, because the field is the only
    // reference to the view.
    relativeUserView.setOnClickListener(null);
    relativeUserView = null;
    relinQJView.setOnClickListener(null);
    relinQJView = null;
    relinKQView.setOnClickListener(null);
    relinKQView = null;
    relinPJView.setOnClickListener(null);
    relinPJView = null;
    relinSJJLView.setOnClickListener(null);
    relinSJJLView = null;
    relinSCView.setOnClickListener(null);
    relinSCView = null;
    relinBZView.setOnClickListener(null);
    relinBZView = null;
    relinSZView.setOnClickListener(null);
    relinSZView = null;
    relinQusetionView.setOnClickListener(null);
    relinQusetionView = null;
    relinXXFKView.setOnClickListener(null);
    relinXXFKView = null;
    relinWDSSView.setOnClickListener(null);
    relinWDSSView = null;
  }
}
