/*
 * Connects StudentDetailActivity's annotated view fields to the views of a given layout and later
 * detaches them. The constructor fills every field from the source view, and unbind clears the
 * same fields so the activity keeps no view references. unbind may succeed only once per binding.
 */
package com.quararex.diandians.newProject.moudle.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter T lets a subclass of the activity reuse this binding for the fields it
 * inherits.
 */
public class StudentDetailActivity_ViewBinding<T extends StudentDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's declared type; the quoted field
    // name appears in the error Utils raises when the view is missing or of another type.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.imageviewUser = Utils.findRequiredViewAsType(source, R.id.imageviewUser, "field 'imageviewUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tvNameValue, "field 'tvNameValue'", TextView.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tvPhoneValue, "field 'tvPhoneValue'", TextView.class);
    target.tvYXValue = Utils.findRequiredViewAsType(source, R.id.tvYXValue, "field 'tvYXValue'", TextView.class);
    target.tvMajorValue = Utils.findRequiredViewAsType(source, R.id.tvMajorValue, "field 'tvMajorValue'", TextView.class);
    target.tvClassValue = Utils.findRequiredViewAsType(source, R.id.tvClassValue, "field 'tvClassValue'", TextView.class);
    target.linCalss = Utils.findRequiredViewAsType(source, R.id.linCalss, "field 'linCalss'", LinearLayout.class);
    target.linMajor = Utils.findRequiredViewAsType(source, R.id.linMajor, "field 'linMajor'", LinearLayout.class);
    target.imageViewSex = Utils.findRequiredViewAsType(source, R.id.imageViewSex, "field 'imageViewSex'", ImageView.class);
    target.relatePhone = Utils.findRequiredViewAsType(source, R.id.relatePhone, "field 'relatePhone'", RelativeLayout.class);
    target.linUser = Utils.findRequiredViewAsType(source, R.id.linUser, "field 'linUser'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.tvType = null;
    target.imageviewUser = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvNameValue = null;
    target.tvPhoneValue = null;
    target.tvYXValue = null;
    target.tvMajorValue = null;
    target.tvClassValue = null;
    target.linCalss = null;
    target.linMajor = null;
    target.imageViewSex = null;
    target.relatePhone = null;
    target.linUser = null;

    // Clearing target is what lets the guard above detect repeated calls.
    this.target = null;
  }
}
