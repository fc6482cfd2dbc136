/*
 * Connects QuestionnaireDetailActivity's toolbar, list and root layout to views found by id under
 * the source view, each required to exist with the stated type; unbind nulls them and the target.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class QuestionnaireDetailActivity_ViewBinding<T extends QuestionnaireDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionnaireDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.dataRcyclerView = null;
    target.linRoot = null;

    this.target = null;
  }
}
