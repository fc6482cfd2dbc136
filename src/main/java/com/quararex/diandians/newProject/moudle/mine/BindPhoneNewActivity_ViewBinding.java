/*
 * Wires BindPhoneNewActivity's toolbar, two input fields and send-code label to views under the
 * layout root. Clicks on the send label and the OK button go to onViewClick through debouncing
 * listeners. unbind clears all four fields and both listeners, and may run only once.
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

public class BindPhoneNewActivity_ViewBinding<T extends BindPhoneNewActivity> implements Unbinder {
  protected T target;

  private View view2131297509;

  private View view2131296357;

  @UiThread
  public BindPhoneNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // tvCodeSend is both a bound field and a click target, so the one lookup is stored in the
    // field and also given the listener; castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvCodeSend, "field 'tvCodeSend' and method 'onViewClick'");
    target.tvCodeSend = Utils.castView(view, R.id.tvCodeSend, "field 'tvCodeSend'", TextView.class);
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btOk, "method 'onViewClick'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the unbound flag: it is null after the first unbind, so a second call
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.etCode = null;
    target.etPhone = null;
    target.tvCodeSend = null;

    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;

    this.target = null;
  }
}
