/*
 * Connects EyeFragment to the views of fragment_eye. The constructor finds seven views by id and
 * writes them into the fragment's @BindView fields, and unbind() sets them all back to null. The
 * fragment must not use those fields after unbind(), and a second unbind() throws because target
 * is already cleared.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class EyeFragment_ViewBinding<T extends EyeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EyeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // class, so the layout and these fields must stay in step.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", ViewPager.class);
    target.tvHollandResult = Utils.findRequiredViewAsType(source, R.id.tvHollandResult, "field 'tvHollandResult'", TextView.class);
    target.tvPositionMore = Utils.findRequiredViewAsType(source, R.id.tvPositionMore, "field 'tvPositionMore'", TextView.class);
    target.fivePositionRecyclerView = Utils.findRequiredViewAsType(source, R.id.fivePositionRecyclerView, "field 'fivePositionRecyclerView'", RecyclerView.class);
    target.fiveMajorRecyclerView = Utils.findRequiredViewAsType(source, R.id.fiveMajorRecyclerView, "field 'fiveMajorRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.swipeRefreshLayout = null;
    target.bannerViewPager = null;
    target.tvHollandResult = null;
    target.tvPositionMore = null;
    target.fivePositionRecyclerView = null;
    target.fiveMajorRecyclerView = null;

    // target is cleared last, which is what makes a repeated unbind() throw instead of clearing
    // the fields twice.
    this.target = null;
  }
}
