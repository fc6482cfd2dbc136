/*
 * Connects the views of a ResumeFragment layout to the fragment's fields and click handler, and
 * undoes it on unbind. The constructor looks up each id in the source view, casts it to the
 * field's type and assigns it into the target. It also gives eight views a debouncing click
 * listener that calls onViewClick, keeping each of those views in its own field. unbind nulls
 * every target field, removes those listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so the same binding can serve ResumeFragment or a subclass of it.
 */
public class ResumeFragment_ViewBinding<T extends ResumeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect a second call.
   */
  protected T target;

  /**
   * Each of these eight fields keeps one clicked view only so unbind can remove its listener
   * later.
   */
  private View view2131296636;

  private View view2131297262;

  private View view2131297216;

  private View view2131297247;

  private View view2131297209;

  private View view2131297245;

  private View view2131297206;

  private View view2131297244;

  /**
   * Each lookup takes a description string that goes into the exception if the id is missing from
   * source or has the wrong type.
   */
  @UiThread
  public ResumeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // imageUser is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.imageUser, "field 'imageUser' and method 'onViewClick'");
    target.imageUser = Utils.castView(view, R.id.imageUser, "field 'imageUser'", CircleImageView.class);
    view2131296636 = view;
    // A debouncing listener ignores further clicks that arrive before the first click has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Plain field bindings: found and cast in one call, with no click listener.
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
    // relativeUser has no field, so the view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.relativeUser, "method 'onViewClick'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateQZYX, "method 'onViewClick'");
    view2131297216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateZWMS, "method 'onViewClick'");
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateJXJL, "method 'onViewClick'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateXNQK, "method 'onViewClick'");
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateGZJL, "method 'onViewClick'");
    view2131297206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relateXMJL, "method 'onViewClick'");
    view2131297244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Must run on a target that is still bound; the order is fields first, then listeners, then the
   * target reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind instead of failing later on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding views after its view hierarchy is torn
    // down.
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

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener's captured reference.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;
    view2131297216.setOnClickListener(null);
    view2131297216 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131297206.setOnClickListener(null);
    view2131297206 = null;
    view2131297244.setOnClickListener(null);
    view2131297244 = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
