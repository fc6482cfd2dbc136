/*
 * Binds the toolbar, calendar and title views of a CalendarSelectorActivity layout into the
 * activity's fields when constructed, and clears those fields again in unbind; each lookup fails
 * at bind time if its id is absent from the layout or the view has another class.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.othershe.calendarview.CalendarView;

public class CalendarSelectorActivity_ViewBinding<T extends CalendarSelectorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarSelectorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.title= Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.calendarView = null;
    target.title = null;

    this.target = null;
  }
}
