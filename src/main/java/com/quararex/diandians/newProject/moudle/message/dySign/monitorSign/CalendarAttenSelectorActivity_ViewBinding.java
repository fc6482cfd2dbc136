/*
 * ButterKnife binding that fills the activity's three view fields from the inflated view tree and
 * clears them again. The constructor looks each view up by id with findRequiredViewAsType, which
 * fails when the id is missing or the view has another type; unbind nulls the fields and then the
 * target.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.othershe.calendarview.CalendarView;

public class CalendarAttenSelectorActivity_ViewBinding<T extends CalendarAttenSelectorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarAttenSelectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.calendarView = null;
    target.title = null;

    this.target = null;
  }
}
