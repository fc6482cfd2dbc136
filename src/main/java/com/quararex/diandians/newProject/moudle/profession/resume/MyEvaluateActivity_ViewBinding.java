/*
 * Binds the evaluation screen's toolbar, text input and length label from a view hierarchy into
 * the activity's fields, and clears them again on unbind. The constructor runs on the UI thread
 * before the fields are used, and unbind can succeed only once per binding.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class MyEvaluateActivity_ViewBinding<T extends MyEvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyEvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind hit the check above and throw.
    this.target = null;

    target.tbBKToolbar = null;
    target.etContent = null;
    target.tvLength = null;
  }
}
