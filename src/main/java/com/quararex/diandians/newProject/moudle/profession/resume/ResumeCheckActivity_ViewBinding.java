/*
 * ButterKnife view binding for ResumeCheckActivity and its subclasses. The constructor finds each
 * bound id under the source view, checks it against the field's type and assigns it to the target.
 * unbind sets those same fields and the stored target to null, so it can run only once per
 * binding.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResumeCheckActivity_ViewBinding<T extends ResumeCheckActivity> implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields. A null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout containing these ids is inflated.
   * findRequiredViewAsType throws IllegalStateException, using the quoted field description in the
   * message, when an id is missing or the view has the wrong type.
   */
  @UiThread
  public ResumeCheckActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageUser = Utils.findRequiredViewAsType(source, R.id.imageUser, "field 'imageUser'", CircleImageView.class);
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvUserSex'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvZW = Utils.findRequiredViewAsType(source, R.id.tvZW, "field 'tvZW'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvHy = Utils.findRequiredViewAsType(source, R.id.tvHy, "field 'tvHy'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMyInfo = Utils.findRequiredViewAsType(source, R.id.tvMyInfo, "field 'tvMyInfo'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvXL = Utils.findRequiredViewAsType(source, R.id.tvXL, "field 'tvXL'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    target.hjRecyclerView = Utils.findRequiredViewAsType(source, R.id.hjRecyclerView, "field 'hjRecyclerView'", RecyclerView.class);
    target.xnzwRecyclerView = Utils.findRequiredViewAsType(source, R.id.xnzwRecyclerView, "field 'xnzwRecyclerView'", RecyclerView.class);
    target.worksRecyclerView = Utils.findRequiredViewAsType(source, R.id.worksRecyclerView, "field 'worksRecyclerView'", RecyclerView.class);
    target.projectsRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectsRecyclerView, "field 'projectsRecyclerView'", RecyclerView.class);
  }

  /**
   * Subclass bindings that override this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageUser = null;
    target.tbBKToolbar = null;
    target.tvUserName = null;
    target.tvUserAge = null;
    target.tvUserSex = null;
    target.tvUserPhone = null;
    target.tvEmail = null;
    target.tvZW = null;
    target.tvAddress = null;
    target.tvHy = null;
    target.tvMoney = null;
    target.tvType = null;
    target.tvMyInfo = null;
    target.tvSchool = null;
    target.tvDate = null;
    target.tvXL = null;
    target.tvMajor = null;
    target.hjRecyclerView = null;
    target.xnzwRecyclerView = null;
    target.worksRecyclerView = null;
    target.projectsRecyclerView = null;

    // Dropping the reference stops this binding from holding on to the activity and arms the guard
    // above.
    this.target = null;
  }
}
