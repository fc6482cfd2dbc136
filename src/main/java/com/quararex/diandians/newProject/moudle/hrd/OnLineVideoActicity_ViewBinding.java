/*
 * Binds the views of an OnLineVideoActicity layout to the activity's fields, and clears them when
 * unbind is called. The constructor fills thirteen fields from views found by id under source.
 * unbind nulls the same thirteen fields and drops target, and a second unbind throws.
 */
package com.quararex.diandians.newProject.moudle.hrd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.easefun.polyvsdk.ijk.IjkVideoView;

public class OnLineVideoActicity_ViewBinding<T extends OnLineVideoActicity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binder as spent.
   */
  protected T target;

  @UiThread
  public OnLineVideoActicity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name,
    // so construction fails rather than leaving a field null.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", IjkVideoView.class);
    // The view with id rl must be a VideoViewContainer, not just any view.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", VideoViewContainer.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.videoAdCountDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'videoAdCountDown'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", TextView.class);
    target.tabLayoutColumn = Utils.findRequiredViewAsType(source, R.id.tabLayoutColumn, "field 'tabLayoutColumn'", TabLayout.class);
    target.tvJianJIE = Utils.findRequiredViewAsType(source, R.id.tvJianJIE, "field 'tvJianJIE'", TextView.class);
    target.tvJiaoLiu = Utils.findRequiredViewAsType(source, R.id.tvJiaoLiu, "field 'tvJiaoLiu'", TextView.class);
    target.tvJiaoLiuLine = Utils.findRequiredView(source, R.id.tvJiaoLiuLine, "field 'tvJiaoLiuLine'");
    target.tvJianJIELine = Utils.findRequiredView(source, R.id.tvJianJIELine, "field 'tvJianJIELine'");
    target.linJianJIE = Utils.findRequiredViewAsType(source, R.id.linJianJIE, "field 'linJianJIE'", LinearLayout.class);
    target.linJiaoLiu = Utils.findRequiredViewAsType(source, R.id.linJiaoLiu, "field 'linJiaoLiu'", LinearLayout.class);
    target.viewPagerColumn = Utils.findRequiredViewAsType(source, R.id.viewPagerColumn, "field 'viewPagerColumn'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbind being called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.rl = null;
    target.container = null;
    target.videoAdCountDown = null;
    target.logo = null;
    target.tabLayoutColumn = null;
    target.tvJianJIE = null;
    target.tvJiaoLiu = null;
    target.tvJiaoLiuLine = null;
    target.tvJianJIELine = null;
    target.linJianJIE = null;
    target.linJiaoLiu = null;
    target.viewPagerColumn = null;

    // Cleared after the fields, so the activity can be collected once it is unbound.
    this.target = null;
  }
}
