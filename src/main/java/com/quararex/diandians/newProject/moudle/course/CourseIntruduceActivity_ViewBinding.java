/*
 * Connects CourseIntruduceActivity's annotated view fields to the views of an inflated layout, and
 * later disconnects them. The constructor looks up each id in the source view and assigns the view
 * to the matching field with a checked type. unbind then sets every one of those fields to null
 * and drops its own reference to the activity. Each instance supports one bind-then-unbind cycle.
 */
package com.quararex.diandians.newProject.moudle.course;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseIntruduceActivity_ViewBinding<T extends CourseIntruduceActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup throws an exception naming the field if the id is
   * missing from source or the view is not of the requested class. So a layout change that drops
   * or retypes one of these ids breaks the activity at binding time, not later.
   */
  @UiThread
  public CourseIntruduceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.imageViewTop, "field 'imageViewTop'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvXF = Utils.findRequiredViewAsType(source, R.id.tvXF, "field 'tvXF'", TextView.class);
    target.tvXS = Utils.findRequiredViewAsType(source, R.id.tvXS, "field 'tvXS'", TextView.class);
    target.tvZY = Utils.findRequiredViewAsType(source, R.id.tvZY, "field 'tvZY'", TextView.class);
    target.tvKKJS = Utils.findRequiredViewAsType(source, R.id.tvKKJS, "field 'tvKKJS'", TextView.class);
    target.tvFileKCJS = Utils.findRequiredViewAsType(source, R.id.tvFileKCJS, "field 'tvFileKCJS'", TextView.class);
    target.imageViewKCJS = Utils.findRequiredViewAsType(source, R.id.imageViewKCJS, "field 'imageViewKCJS'", ImageView.class);
    target.tvKKDG = Utils.findRequiredViewAsType(source, R.id.tvKKDG, "field 'tvKKDG'", TextView.class);
    target.tvFileKCDG = Utils.findRequiredViewAsType(source, R.id.tvFileKCDG, "field 'tvFileKCDG'", TextView.class);
    target.imageViewKCDG = Utils.findRequiredViewAsType(source, R.id.imageViewKCDG, "field 'imageViewKCDG'", ImageView.class);
    target.tvJPK = Utils.findRequiredViewAsType(source, R.id.tvJPK, "field 'tvJPK'", TextView.class);
    target.tvFileJPK = Utils.findRequiredViewAsType(source, R.id.tvFileJPK, "field 'tvFileJPK'", TextView.class);
    target.imageViewJPK = Utils.findRequiredViewAsType(source, R.id.imageViewJPK, "field 'imageViewJPK'", ImageView.class);
    target.relateUser = Utils.findRequiredViewAsType(source, R.id.relateUser, "field 'relateUser'", RelativeLayout.class);
    target.imageViewUser = Utils.findRequiredViewAsType(source, R.id.imageViewUser, "field 'imageViewUser'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. Nulling the fields releases the views from the
   * activity once the layout is torn down; after that, any activity code that touches them gets
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewTop = null;
    target.tvBack = null;
    target.linRoot = null;
    target.tvCourseName = null;
    target.tvXF = null;
    target.tvXS = null;
    target.tvZY = null;
    target.tvKKJS = null;
    target.tvFileKCJS = null;
    target.imageViewKCJS = null;
    target.tvKKDG = null;
    target.tvFileKCDG = null;
    target.imageViewKCDG = null;
    target.tvJPK = null;
    target.tvFileJPK = null;
    target.imageViewJPK = null;
    target.relateUser = null;
    target.imageViewUser = null;
    target.tvUserName = null;
    target.tvName = null;
    target.tvSchoolName = null;

    // Cleared last, so the guard above can only trip after all fields have been released.
    this.target = null;
  }
}
