/*
 * Binds eleven views from the activity's layout onto fields of a PositionDeatilActivity, and
 * clears them again in unbind. The constructor looks up each view by its id in the source view and
 * stores it in the matching field of the target. unbind nulls every one of those fields and then
 * drops the target, so a binding can be cleared only once.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class PositionDeatilActivity_ViewBinding<T extends PositionDeatilActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public PositionDeatilActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the quoted
    // field name is only used in that error message.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tvPositionName, "field 'tvPositionName'", TextView.class);
    target.tvPostionType = Utils.findRequiredViewAsType(source, R.id.tvPostionType, "field 'tvPostionType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvPositionContent = Utils.findRequiredViewAsType(source, R.id.tvPositionContent, "field 'tvPositionContent'", TextView.class);
    target.tvCompayName = Utils.findRequiredViewAsType(source, R.id.tvCompayName, "field 'tvCompayName'", TextView.class);
    target.tvManCount = Utils.findRequiredViewAsType(source, R.id.tvManCount, "field 'tvManCount'", TextView.class);
    target.tvPositionTitle = Utils.findRequiredViewAsType(source, R.id.tvPositionTitle, "field 'tvPositionTitle'", TextView.class);
    target.tvCompayDetail = Utils.findRequiredViewAsType(source, R.id.tvCompayDetail, "field 'tvCompayDetail'", TextView.class);
    target.btSendResume = Utils.findRequiredViewAsType(source, R.id.btSendResume, "field 'btSendResume'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with a null target and throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvPositionName = null;
    target.tvPostionType = null;
    target.tvAddress = null;
    target.tvMoney = null;
    target.tvPositionContent = null;
    target.tvCompayName = null;
    target.tvManCount = null;
    target.tvPositionTitle = null;
    target.tvCompayDetail = null;
    target.btSendResume = null;

    // Dropping the target is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
