/*
 * Binds the views of an AddAssistantGroupActivity's layout to that activity's fields, and sends
 * clicks on eleven of those views to its single onClick method. The constructor looks up each view
 * by resource id inside the source view and assigns it to the matching target field. For each
 * clickable view, it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that calls target.onClick. unbind undoes all of this: it nulls the
 * target's fields, detaches the listeners and clears target, so it works once per binding
 * instance.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be the activity or any subclass of it. The target's view fields and onClick are written
 * and called directly, so none of them can be private.
 */
public class AddAssistantGroupActivity_ViewBinding<T extends AddAssistantGroupActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings were already cleared, and the
   * check in unbind relies on that.
   */
  protected T target;

  /**
   * This and the other private View fields hold only the views that got a click listener. unbind
   * needs them to detach those listeners, and some of those views have no field on the target at
   * all.
   */
  private View relateSelectView;

  private View tvZCView;

  private View tvWZXView;

  private View tvWCQView;

  private View tvWCXXView;

  private View tvQTView;

  private View relateSetView;

  private View btAddGzView;

  private View btHaveGzView;

  private View imageViewEditView;

  private View imageViewDeleteView;

  /**
   * Runs on the UI thread. Every lookup is required: a missing id or a view of the wrong class
   * throws during construction. The quoted string names the field or method, so the error points
   * at it. A throw partway leaves the earlier fields already assigned on the target.
   */
  @UiThread
  public AddAssistantGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view, because each is stored, cast and given a
    // listener in turn.
    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tvStudentCount, "field 'tvStudentCount'", TextView.class);
    target.tvDMGZ = Utils.findRequiredViewAsType(source, R.id.tvDMGZ, "field 'tvDMGZ'", TextView.class);
    target.linUser = Utils.findRequiredViewAsType(source, R.id.linUser, "field 'linUser'", LinearLayout.class);
    target.imageViewUserOne = Utils.findRequiredViewAsType(source, R.id.imageViewUserOne, "field 'imageViewUserOne'", CircleImageView.class);
    target.imageViewUserTwo = Utils.findRequiredViewAsType(source, R.id.imageViewUserTwo, "field 'imageViewUserTwo'", CircleImageView.class);
    target.imageViewUserThree = Utils.findRequiredViewAsType(source, R.id.imageViewUserThree, "field 'imageViewUserThree'", CircleImageView.class);
    target.imageViewAdd = Utils.findRequiredViewAsType(source, R.id.imageViewAdd, "field 'imageViewAdd'", ImageView.class);
    target.tvUserNameOne = Utils.findRequiredViewAsType(source, R.id.tvUserNameOne, "field 'tvUserNameOne'", TextView.class);
    target.tvUserNameTwo = Utils.findRequiredViewAsType(source, R.id.tvUserNameTwo, "field 'tvUserNameTwo'", TextView.class);
    target.tvUserNameThree = Utils.findRequiredViewAsType(source, R.id.tvUserNameThree, "field 'tvUserNameThree'", TextView.class);
    // The view is found once, without a type. That same instance is cast into the target field,
    // kept for unbind and given the listener, so all three refer to one object.
    view = Utils.findRequiredView(source, R.id.relateSelect, "field 'relateSelect' and method 'onClick'");
    target.relateSelect = Utils.castView(view, R.id.relateSelect, "field 'relateSelect'", RelativeLayout.class);
    relateSelectView = view;
    // Every clickable view forwards to the same target.onClick. The activity must tell the sources
    // apart, for example by the clicked view's id. The debouncing listener collapses rapid
    // repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZC, "field 'tvZC' and method 'onClick'");
    target.tvZC = Utils.castView(view, R.id.tvZC, "field 'tvZC'", TextView.class);
    tvZCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWZX, "field 'tvWZX' and method 'onClick'");
    target.tvWZX = Utils.castView(view, R.id.tvWZX, "field 'tvWZX'", TextView.class);
    tvWZXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWCQ, "field 'tvWCQ' and method 'onClick'");
    target.tvWCQ = Utils.castView(view, R.id.tvWCQ, "field 'tvWCQ'", TextView.class);
    tvWCQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWCXX, "field 'tvWCXX' and method 'onClick'");
    target.tvWCXX = Utils.castView(view, R.id.tvWCXX, "field 'tvWCXX'", TextView.class);
    tvWCXXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQT, "field 'tvQT' and method 'onClick'");
    target.tvQT = Utils.castView(view, R.id.tvQT, "field 'tvQT'", TextView.class);
    tvQTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group and its buttons get no listener here, so any reaction to a selection must be
    // wired in the activity itself.
    target.radioGroupType = Utils.findRequiredViewAsType(source, R.id.radioGroupType, "field 'radioGroupType'", RadioGroup.class);
    target.relateDMGZ = Utils.findRequiredViewAsType(source, R.id.relateDMGZ, "field 'relateDMGZ'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.relateSet, "field 'relateSet' and method 'onClick'");
    target.relateSet = Utils.castView(view, R.id.relateSet, "field 'relateSet'", RelativeLayout.class);
    relateSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioOne = Utils.findRequiredViewAsType(source, R.id.radioOne, "field 'radioOne'", RadioButton.class);
    target.radioTwo = Utils.findRequiredViewAsType(source, R.id.radioTwo, "field 'radioTwo'", RadioButton.class);
    // btCommit is bound as a field but gets no click listener in this class.
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
    target.lineRlue = Utils.findRequiredViewAsType(source, R.id.lineRlue, "field 'lineRlue'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvsignDate = Utils.findRequiredViewAsType(source, R.id.tvsignDate, "field 'tvsignDate'", TextView.class);
    target.tvOneSign = Utils.findRequiredViewAsType(source, R.id.tvOneSign, "field 'tvOneSign'", TextView.class);
    target.tvTwoSign = Utils.findRequiredViewAsType(source, R.id.tvTwoSign, "field 'tvTwoSign'", TextView.class);
    target.linSignCountSelect = Utils.findRequiredViewAsType(source, R.id.linSignCountSelect, "field 'linSignCountSelect'", LinearLayout.class);
    // btAddGz, btHaveGz, imageViewEdit and imageViewDelete have no target field. Only the listener
    // is attached and the view kept, so the error text mentions only the method.
    view = Utils.findRequiredView(source, R.id.btAddGz, "method 'onClick'");
    btAddGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btHaveGz, "method 'onClick'");
    btHaveGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewEdit, "method 'onClick'");
    imageViewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewDelete, "method 'onClick'");
    imageViewDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclass overrides must call this method. Calling it twice throws, because the first call
   * leaves target null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reads the field into a local before clearing anything, so the nulling below works through
    // one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding the layout's views after teardown. Any
    // later use of these fields in the activity will see null.
    target.tbBKToolbar = null;
    target.edit_content = null;
    target.tvDate = null;
    target.tvStudentCount = null;
    target.tvDMGZ = null;
    target.linUser = null;
    target.imageViewUserOne = null;
    target.imageViewUserTwo = null;
    target.imageViewUserThree = null;
    target.imageViewAdd = null;
    target.tvUserNameOne = null;
    target.tvUserNameTwo = null;
    target.tvUserNameThree = null;
    target.relateSelect = null;
    target.tvZC = null;
    target.tvWZX = null;
    target.tvWCQ = null;
    target.tvWCXX = null;
    target.tvQT = null;
    target.radioGroupType = null;
    target.relateDMGZ = null;
    target.relateSet = null;
    target.radioOne = null;
    target.radioTwo = null;
    target.btCommit = null;
    target.lineRlue = null;
    target.tvTime = null;
    target.tvsignDate = null;
    target.tvOneSign = null;
    target.tvTwoSign = null;
    target.linSignCountSelect = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target, so detaching them also drops each view's hold on the activity.
    relateSelectView.setOnClickListener(null);
    relateSelectView = null;
    tvZCView.setOnClickListener(null);
    tvZCView = null;
    tvWZXView.setOnClickListener(null);
    tvWZXView = null;
    tvWCQView.setOnClickListener(null);
    tvWCQView = null;
    tvWCXXView.setOnClickListener(null);
    tvWCXXView = null;
    tvQTView.setOnClickListener(null);
    tvQTView = null;
    relateSetView.setOnClickListener(null);
    relateSetView = null;
    btAddGzView.setOnClickListener(null);
    btAddGzView = null;
    btHaveGzView.setOnClickListener(null);
    btHaveGzView = null;
    imageViewEditView.setOnClickListener(null);
    imageViewEditView = null;
    imageViewDeleteView.setOnClickListener(null);
    imageViewDeleteView = null;

    // Cleared last, so a second unbind fails at the null check instead of throwing a
    // NullPointerException on a field that is already null.
    this.target = null;
  }
}
