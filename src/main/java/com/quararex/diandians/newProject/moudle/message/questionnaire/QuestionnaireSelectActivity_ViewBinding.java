/*
 * Connects the three annotated fields of QuestionnaireSelectActivity to views in its layout by id,
 * and unbind later sets them back to null.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class QuestionnaireSelectActivity_ViewBinding<T extends QuestionnaireSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionnaireSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, throws with the quoted
    // field name in the message.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.imageViewXF = Utils.findRequiredViewAsType(source, R.id.imageViewXF, "field 'imageViewXF'", ImageView.class);
    target.imageViewFK = Utils.findRequiredViewAsType(source, R.id.imageViewFK, "field 'imageViewFK'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.imageViewXF = null;
    target.imageViewFK = null;

    this.target = null;
  }
}
