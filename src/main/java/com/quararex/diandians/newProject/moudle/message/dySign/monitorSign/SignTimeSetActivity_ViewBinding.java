/*
 * Binds the toolbar and the two time labels of SignTimeSetActivity and routes clicks on
 * relateSetOne, relateSetTwo and btCommit to its onClick. Each clickable view is kept in a field
 * so that unbind can remove its listener. unbind then clears every field and the target, and a
 * second call throws.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SignTimeSetActivity_ViewBinding<T extends SignTimeSetActivity> implements Unbinder {
  protected T target;

  private View view2131297232;
  private View view2131297230;
  private View view2131296354;

  @UiThread
  public SignTimeSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvSetStartTime = Utils.findRequiredViewAsType(source, R.id.tvSetStartTime, "field 'tvSetStartTime'", TextView.class);
    target.tvSetEndDate = Utils.findRequiredViewAsType(source, R.id.tvSetEndDate, "field 'tvSetEndDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.relateSetOne, "method 'onClick'");
    view2131297230 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the next main-loop pass, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, which lets onClick switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateSetTwo, "method 'onClick'");
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCommit, "method 'onClick'");
    view2131296354 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvSetStartTime = null;
    target.tvSetEndDate = null;

    // Listeners are removed because each anonymous listener captures target; otherwise the views
    // would keep the activity reachable after unbind.
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;

    this.target = null;
  }
}
