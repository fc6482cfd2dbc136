/*
 * Wires the fragment's annotated fields to views found by id in the source view, and sends clicks
 * on the three tab labels to the fragment's onClick. The constructor binds everything at once.
 * unbind reverses it by nulling each field and detaching the three click listeners, and it may be
 * called only once.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class HomeWorkListFrament_ViewBinding<T extends HomeWorkListFrament> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the two
   * fields below.
   */
  private View tvWJView;

  private View tvWPView;

  private View tvYPView;

  @UiThread
  public HomeWorkListFrament_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    View view;
    // The description string goes into the error raised when the id is missing from the layout, so
    // every bound id must exist in the inflated view.
    view = Utils.findRequiredView(source, R.id.tvWJ, "field 'tvWJ' and method 'onClick'");
    target.tvWJ = Utils.castView(view, R.id.tvWJ, "field 'tvWJ'", TextView.class);
    tvWJView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the clicked view to
    // target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWP, "field 'tvWP' and method 'onClick'");
    target.tvWP = Utils.castView(view, R.id.tvWP, "field 'tvWP'", TextView.class);
    tvWPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYP, "field 'tvYP' and method 'onClick'");
    target.tvYP = Utils.castView(view, R.id.tvYP, "field 'tvYP'", TextView.class);
    tvYPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewWJ = Utils.findRequiredView(source, R.id.viewWJ, "field 'viewWJ'");
    target.viewWP = Utils.findRequiredView(source, R.id.viewWP, "field 'viewWP'");
    target.viewYP = Utils.findRequiredView(source, R.id.viewYP, "field 'viewYP'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvWJ = null;
    target.tvWP = null;
    target.tvYP = null;
    target.viewWJ = null;
    target.viewWP = null;
    target.viewYP = null;
    target.viewPager = null;
    target.search_edit_text = null;
    target.tvClose = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    tvWJView.setOnClickListener(null);
    tvWJView = null;
    tvWPView.setOnClickListener(null);
    tvWPView = null;
    tvYPView.setOnClickListener(null);
    tvYPView = null;

    this.target = null;
  }
}
