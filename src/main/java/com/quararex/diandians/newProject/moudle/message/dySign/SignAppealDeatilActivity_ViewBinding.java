/*
 * Connects the twelve @BindView fields of SignAppealDeatilActivity to views inside an inflated
 * layout, and later clears them. The constructor looks up each id under the source view and casts
 * it to the field's type. unbind sets every field back to null and drops the target, so one
 * binding can be released only once.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets any subclass of the detail activity be bound. target is the instance
 * whose fields are written and later cleared.
 */
public class SignAppealDeatilActivity_ViewBinding<T extends SignAppealDeatilActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignAppealDeatilActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, when an id is
    // missing or its view has another type. A layout that drops or retypes one of these ids
    // therefore fails at bind time.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageViewUser, "field 'imageViewUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // The tvKQZT field is bound to the imageViewState id as an ImageView.
    target.tvKQZT = Utils.findRequiredViewAsType(source, R.id.imageViewState, "field 'tvKQZT'", ImageView.class);
    target.tvAppealDate = Utils.findRequiredViewAsType(source, R.id.tvAppealDate, "field 'tvAppealDate'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.linPhoto = Utils.findRequiredViewAsType(source, R.id.linPhoto, "field 'linPhoto'", LinearLayout.class);
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.imageViewUser = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvKQZT = null;
    target.tvAppealDate = null;
    target.tvClassName = null;
    target.tvContent = null;
    target.linPhoto = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;

    this.target = null;
  }
}
