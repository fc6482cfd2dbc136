/*
 * Connects DateSelectActivity to its inflated layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and routes taps on the seven day rows to the activity's
 * onClick. It keeps its own references to those rows so that unbind can detach their listeners;
 * unbind then clears the activity's fields. The constructor must run before the activity touches
 * any bound field, and unbind may be called only once.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class DateSelectActivity_ViewBinding<T extends DateSelectActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * The row views are kept only so that unbind can remove the click listeners set on them.
   */
  private View relate7View;

  private View relate6View;

  private View relate5View;

  private View relate4View;

  private View relate3View;

  private View relate2View;

  private View relate1View;

  @UiThread
  public DateSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type; the quoted description names the field in that error.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    // Each row gets a DebouncingOnClickListener, which drops a tap arriving right after another
    // tap handled by such a listener, so a fast double tap toggles a day once rather than twice.
    // The clicked view is passed through, so onClick can tell the rows apart by id.
    view = Utils.findRequiredView(source, R.id.relate7, "method 'onClick'");
    relate7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate6, "method 'onClick'");
    relate6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate5, "method 'onClick'");
    relate5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate4, "method 'onClick'");
    relate4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate3, "method 'onClick'");
    relate3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate2, "method 'onClick'");
    relate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relate1, "method 'onClick'");
    relate1View = view;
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
    // A second unbind fails at once rather than working on references that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity through
    // the captured target.
    relate7View.setOnClickListener(null);
    relate7View = null;
    relate6View.setOnClickListener(null);
    relate6View = null;
    relate5View.setOnClickListener(null);
    relate5View = null;
    relate4View.setOnClickListener(null);
    relate4View = null;
    relate3View.setOnClickListener(null);
    relate3View = null;
    relate2View.setOnClickListener(null);
    relate2View = null;
    relate1View.setOnClickListener(null);
    relate1View = null;

    this.target = null;
  }
}
