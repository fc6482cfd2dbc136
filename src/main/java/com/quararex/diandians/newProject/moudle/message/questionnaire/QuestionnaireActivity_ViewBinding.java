/*
 * Connects QuestionnaireActivity's nine view fields to the views of an inflated layout and later
 * clears them: the constructor looks each one up by id under the given source view, and unbind
 * sets all of them to null and drops the target.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class QuestionnaireActivity_ViewBinding<T extends QuestionnaireActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  protected T target;

  @UiThread
  public QuestionnaireActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source or it fails at once, with the
    // quoted field name used in that failure message, so binding must happen after the layout is
    // inflated.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", RecyclerView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", RelativeLayout.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    target.tvCourseScore = Utils.findRequiredViewAsType(source, R.id.tvCourseScore, "field 'tvCourseScore'", TextView.class);
    target.linScore = Utils.findRequiredViewAsType(source, R.id.linScore, "field 'linScore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.dataRcyclerView = null;
    target.linRoot = null;
    target.btCommit = null;
    target.tvTitle = null;
    target.tvCourseName = null;
    target.tvTeacherName = null;
    target.tvCourseScore = null;
    target.linScore = null;

    this.target = null;
  }
}
