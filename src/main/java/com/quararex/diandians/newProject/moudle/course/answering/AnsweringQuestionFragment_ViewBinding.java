/*
 * Connects AnsweringQuestionFragment's bound fields to views found by id under the given root
 * view, and puts listeners on the four tab labels that forward clicks to target.onClick. The
 * constructor does every lookup at once and fails right away if a required view is missing or has
 * the wrong type. unbind reverses this by nulling the fields and removing the listeners. The four
 * tab views are also held here because unbind still needs them after the target's fields are
 * cleared.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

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

public class AnsweringQuestionFragment_ViewBinding<T extends AnsweringQuestionFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; null means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * Held separately so unbind can remove the click listener after target.tvWDTW has been nulled;
   * the next three fields serve the same purpose for the other labels.
   */
  private View tvWDTWView;

  private View tvLSTJView;

  private View tvRDView;

  private View tvCXTWView;

  @UiThread
  public AnsweringQuestionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    // The same view serves as both the field and the click source, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tvWDTW, "field 'tvWDTW' and method 'onClick'");
    target.tvWDTW = Utils.castView(view, R.id.tvWDTW, "field 'tvWDTW'", TextView.class);
    tvWDTWView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one and
    // otherwise passes the view on; onClick then picks the tab by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLSTJ, "field 'tvLSTJ' and method 'onClick'");
    target.tvLSTJ = Utils.castView(view, R.id.tvLSTJ, "field 'tvLSTJ'", TextView.class);
    tvLSTJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRD, "field 'tvRD' and method 'onClick'");
    target.tvRD = Utils.castView(view, R.id.tvRD, "field 'tvRD'", TextView.class);
    tvRDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCXTW, "field 'tvCXTW' and method 'onClick'");
    target.tvCXTW = Utils.castView(view, R.id.tvCXTW, "field 'tvCXTW'", TextView.class);
    tvCXTWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline views are kept as plain Views, so no cast is needed.
    target.viewWDTW = Utils.findRequiredView(source, R.id.viewWDTW, "field 'viewWDTW'");
    target.viewLSTJ = Utils.findRequiredView(source, R.id.viewLSTJ, "field 'viewLSTJ'");
    target.viewRD = Utils.findRequiredView(source, R.id.viewRD, "field 'viewRD'");
    target.viewCXTW = Utils.findRequiredView(source, R.id.viewCXTW, "field 'viewCXTW'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvWDTW = null;
    target.tvLSTJ = null;
    target.tvRD = null;
    target.tvCXTW = null;
    target.viewWDTW = null;
    target.viewLSTJ = null;
    target.viewRD = null;
    target.viewCXTW = null;
    target.viewPager = null;
    target.search_edit_text = null;
    target.tvClose = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold through target.
    tvWDTWView.setOnClickListener(null);
    tvWDTWView = null;
    tvLSTJView.setOnClickListener(null);
    tvLSTJView = null;
    tvRDView.setOnClickListener(null);
    tvRDView = null;
    tvCXTWView.setOnClickListener(null);
    tvCXTWView = null;

    // Cleared last, so a repeated call hits the check at the top of this method.
    this.target = null;
  }
}
