package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class DianAboatReadActivity_ViewBinding<T extends DianAboatReadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DianAboatReadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tabLayoutColumn = Utils.findRequiredViewAsType(source, R.id.tabLayoutColumn, "field 'tabLayoutColumn'", TabLayout.class);
    target.viewPagerColumn = Utils.findRequiredViewAsType(source, R.id.viewPagerColumn, "field 'viewPagerColumn'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tabLayoutColumn = null;
    target.viewPagerColumn = null;

    this.target = null;
  }
}
