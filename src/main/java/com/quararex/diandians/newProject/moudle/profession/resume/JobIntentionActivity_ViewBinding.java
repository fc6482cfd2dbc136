/*
 * Connects JobIntentionActivity's annotated fields to views found under a source view and routes
 * clicks on five rows to its onViewClick. Each click listener is a DebouncingOnClickListener.
 * unbind undoes everything the constructor set and may be called only once.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class JobIntentionActivity_ViewBinding<T extends JobIntentionActivity> implements Unbinder {
  protected T target;


  /**
   * Row views are kept so unbind can remove their listeners later.
   */
  private View linPositionStateView;

  private View linPositionHYView;

  private View linCityView;

  private View linMoneyView;

  private View linPositionTypeView;

  /**
   * findRequiredViewAsType and findRequiredView throw when an id is missing or the view has
   * another type. The layout must therefore hold all six text and toolbar views and all five rows
   * before the activity can use them.
   */
  @UiThread
  public JobIntentionActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.tbBKToolbar  = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvPostionState  = Utils.findRequiredViewAsType(source, R.id.tvPostionState, "field 'tvPostionState'", TextView.class);
    target.tvHYValue  = Utils.findRequiredViewAsType(source, R.id.tvHYValue, "field 'tvHYValue'", TextView.class);
    target.tvCity  = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvMoney  = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvPostionType  = Utils.findRequiredViewAsType(source, R.id.tvPostionType, "field 'tvPostionType'", TextView.class);


    View clickView;
    clickView = Utils.findRequiredView(source, R.id.linPositionState, "method 'onViewClick'");
    linPositionStateView = clickView; 
    // All five rows share onViewClick, which tells them apart by view id.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onViewClick(__p0);

      }
    });

    clickView = Utils.findRequiredView(source, R.id.linPositionHY, "method 'onViewClick'");
    linPositionHYView = clickView; 
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onViewClick(__p0);

      }
    });

    clickView = Utils.findRequiredView(source, R.id.linCity, "method 'onViewClick'");
    linCityView = clickView; 
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onViewClick(__p0);

      }
    });

    clickView = Utils.findRequiredView(source, R.id.linMoney, "method 'onViewClick'");
    linMoneyView = clickView; 
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onViewClick(__p0);

      }
    });

    clickView = Utils.findRequiredView(source, R.id.linPositionType, "method 'onViewClick'");
    linPositionTypeView = clickView; 
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View __p0) {
        target.onViewClick(__p0);

      }
    });

    
  }

  /**
   * Throws when called a second time, because the target is cleared at the end. It nulls the
   * activity's view fields, detaches the row listeners and drops every stored reference, so the
   * views no longer point back to the activity. Subclasses overriding it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar  = null;

    target.tvPostionState  = null;

    target.tvHYValue  = null;

    target.tvCity  = null;

    target.tvMoney  = null;

    target.tvPostionType  = null;


    linPositionStateView.setOnClickListener(null);

    linPositionStateView  = null;

    linPositionHYView.setOnClickListener(null);

    linPositionHYView  = null;

    linCityView.setOnClickListener(null);

    linCityView  = null;

    linMoneyView.setOnClickListener(null);

    linMoneyView  = null;

    linPositionTypeView.setOnClickListener(null);

    linPositionTypeView  = null;
    

    this.target = null;
  }
}
