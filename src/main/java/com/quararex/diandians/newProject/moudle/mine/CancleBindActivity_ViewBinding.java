/*
 * Binds CancleBindActivity's views for ButterKnife. The constructor looks up the toolbar, the code
 * field and the send control in source, casting each to its declared type, and routes clicks on
 * the send control and the OK button to onViewClick through DebouncingOnClickListener. Both
 * clicked views are kept in fields so that unbind can detach their listeners; unbind then nulls
 * the activity's fields and its own target.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class CancleBindActivity_ViewBinding<T extends CancleBindActivity> implements Unbinder {
  protected T target;

  private View view2131297509;

  private View view2131296357;

  @UiThread
  public CancleBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCodeSend, "field 'tvCodeSend' and method 'onViewClick'");
    target.tvCodeSend = Utils.castView(view, R.id.tvCodeSend, "field 'tvCodeSend'", TextView.class);
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // btOk has no field on the activity; it is looked up only so its click listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.btOk, "method 'onViewClick'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.etCode = null;
    target.tvCodeSend = null;

    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;

    this.target = null;
  }
}
