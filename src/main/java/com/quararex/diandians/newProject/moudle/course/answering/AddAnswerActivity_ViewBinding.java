/*
 * Assigns the eight view fields of AddAnswerActivity by looking up their ids in a source view, and
 * sets them back to null on unbind. The constructor must run before the activity touches its
 * views, and unbind may run only once, because the target reference it checks is cleared at the
 * end.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class AddAnswerActivity_ViewBinding<T extends AddAnswerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddAnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
    target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
    target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
    target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.etContent = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewDeleteOne = null;
    target.imageViewDeleteTwo = null;
    target.imageViewDeleteThree = null;

    this.target = null;
  }
}
