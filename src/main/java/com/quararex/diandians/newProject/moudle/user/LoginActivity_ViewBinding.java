/*
 * Binds and unbinds LoginActivity's eight view fields. The constructor looks up each id under
 * source and assigns the view to the matching package-private field, so those fields cannot be
 * private. A missing view, or one of another type, makes the lookup throw with the field named in
 * the message. unbind sets all eight fields and target to null, and a second call throws
 * IllegalStateException.
 */
package com.quararex.diandians.newProject.moudle.user;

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
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.linLogin = Utils.findRequiredViewAsType(source, R.id.linLogin, "field 'linLogin'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvforgert = Utils.findRequiredViewAsType(source, R.id.tvforgert, "field 'tvforgert'", TextView.class);
    target.btlogin = Utils.findRequiredViewAsType(source, R.id.btlogin, "field 'btlogin'", Button.class);
    target.etphoneid = Utils.findRequiredViewAsType(source, R.id.etphoneid, "field 'etphoneid'", EditText.class);
    target.etpassowrd = Utils.findRequiredViewAsType(source, R.id.etpassowrd, "field 'etpassowrd'", EditText.class);
    target.imageCloseName = Utils.findRequiredViewAsType(source, R.id.imageCloseName, "field 'imageCloseName'", ImageView.class);
    target.imageClosePass = Utils.findRequiredViewAsType(source, R.id.imageClosePass, "field 'imageClosePass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already cleared, which is why target is nulled only
    // after the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linLogin = null;
    target.imageView = null;
    target.tvforgert = null;
    target.btlogin = null;
    target.etphoneid = null;
    target.etpassowrd = null;
    target.imageCloseName = null;
    target.imageClosePass = null;

    this.target = null;
  }
}
