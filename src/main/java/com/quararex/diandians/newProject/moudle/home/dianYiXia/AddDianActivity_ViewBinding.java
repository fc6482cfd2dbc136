package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddDianActivity_ViewBinding<T extends AddDianActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddDianActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
    target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
    target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
    target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
    target.switchButtonAccess = Utils.findRequiredViewAsType(source, R.id.switchButtonAccess, "field 'switchButtonAccess'", SwitchButton.class);
    target.switchButtonTime = Utils.findRequiredViewAsType(source, R.id.switchButtonTime, "field 'switchButtonTime'", SwitchButton.class);
    target.tvWareTime = Utils.findRequiredViewAsType(source, R.id.tvWareTime, "field 'tvWareTime'", TextView.class);
    target.relateTime = Utils.findRequiredViewAsType(source, R.id.relateTime, "field 'relateTime'", RelativeLayout.class);
    target.linUser = Utils.findRequiredViewAsType(source, R.id.linUser, "field 'linUser'", LinearLayout.class);
    target.imageViewUserOne = Utils.findRequiredViewAsType(source, R.id.imageViewUserOne, "field 'imageViewUserOne'", CircleImageView.class);
    target.imageViewUserTwo = Utils.findRequiredViewAsType(source, R.id.imageViewUserTwo, "field 'imageViewUserTwo'", CircleImageView.class);
    target.imageViewUserThree = Utils.findRequiredViewAsType(source, R.id.imageViewUserThree, "field 'imageViewUserThree'", CircleImageView.class);
    target.imageViewAdd = Utils.findRequiredViewAsType(source, R.id.imageViewAdd, "field 'imageViewAdd'", ImageView.class);
    target.tvUserNameOne = Utils.findRequiredViewAsType(source, R.id.tvUserNameOne, "field 'tvUserNameOne'", TextView.class);
    target.tvUserNameTwo = Utils.findRequiredViewAsType(source, R.id.tvUserNameTwo, "field 'tvUserNameTwo'", TextView.class);
    target.tvUserNameThree = Utils.findRequiredViewAsType(source, R.id.tvUserNameThree, "field 'tvUserNameThree'", TextView.class);
    target.relateSelect = Utils.findRequiredViewAsType(source, R.id.relateSelect, "field 'relateSelect'", RelativeLayout.class);
    target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tvStudentCount, "field 'tvStudentCount'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.etContent = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewDeleteOne = null;
    target.imageViewDeleteTwo = null;
    target.imageViewDeleteThree = null;
    target.switchButtonAccess = null;
    target.switchButtonTime = null;
    target.tvWareTime = null;
    target.relateTime = null;
    target.linUser = null;
    target.imageViewUserOne = null;
    target.imageViewUserTwo = null;
    target.imageViewUserThree = null;
    target.imageViewAdd = null;
    target.tvUserNameOne = null;
    target.tvUserNameTwo = null;
    target.tvUserNameThree = null;
    target.relateSelect = null;
    target.tvStudentCount = null;
    target.tvDelete = null;

    this.target = null;
  }
}
