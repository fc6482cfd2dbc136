/*
 * Copies the personal-info screen's seven views (toolbar, avatar image, and the name, birth date,
 * gender, phone and email labels) from a view hierarchy into the activity's fields, and nulls them
 * again on unbind. Binding happens in the constructor on the UI thread; unbind succeeds once,
 * after which the target reference is gone.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must hold all seven ids.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.imageUser, "field 'imageUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvUserSex'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here is what makes a repeated call throw.
    this.target = null;

    target.tbBKToolbar = null;
    target.imageUser = null;
    target.tvUserName = null;
    target.tvUserAge = null;
    target.tvUserSex = null;
    target.tvUserPhone = null;
    target.tvEmail = null;
  }
}
