/*
 * Wires the login screen's widgets into fields of a LoginActivity and later releases them. The
 * constructor finds each view in the given root by resource id, typed as the expected widget, and
 * stores it on the target. unbind nulls those same fields and drops the target, so it must follow
 * construction and run only once.
 */
package com.quararex.diandians.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks bindings already cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, naming the
    // quoted field in the message.
    target.linLogin = Utils.findRequiredViewAsType(source, R.id.linLogin, "field 'linLogin'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvforgert = Utils.findRequiredViewAsType(source, R.id.tvforgert, "field 'tvforgert'", TextView.class);
    target.btlogin = Utils.findRequiredViewAsType(source, R.id.btlogin, "field 'btlogin'", Button.class);
    target.etphoneid = Utils.findRequiredViewAsType(source, R.id.etphoneid, "field 'etphoneid'", EditText.class);
    target.etpassowrd = Utils.findRequiredViewAsType(source, R.id.etpassowrd, "field 'etpassowrd'", EditText.class);
    target.imageCloseName = Utils.findRequiredViewAsType(source, R.id.imageCloseName, "field 'imageCloseName'", ImageView.class);
    target.imageClosePass = Utils.findRequiredViewAsType(source, R.id.imageClosePass, "field 'imageClosePass'", ImageView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLogin = null;
    target.imageView = null;
    target.tvforgert = null;
    target.btlogin = null;
    target.etphoneid = null;
    target.etpassowrd = null;
    target.imageCloseName = null;
    target.imageClosePass = null;
    target.tvSign = null;

    // Clearing this arms the check above.
    this.target = null;
  }
}
