/*
 * Wires the fragment's toolbar field and its three clickable rows. Each row click is forwarded to
 * onViewClick with the clicked view, so the handler can branch on the view id. unbind clears the
 * field, detaches the three listeners and drops the target. A second call throws.
 */
package com.quararex.diandians.newProject.moudle.profession.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class ProfessionMyFragment_ViewBinding<T extends ProfessionMyFragment> implements Unbinder {
  protected T target;

  /**
   * The three row views are kept so unbind can remove their listeners. Without that, the views
   * would keep referencing the fragment through the listeners.
   */
  private View zwscView;

  private View tdjlView;

  private View qzyxView;

  @UiThread
  public ProfessionMyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    View view;
    // A missing row id throws here, with a message naming onViewClick, rather than failing later
    // on click.
    view = Utils.findRequiredView(source, R.id.relinZWSC, "method 'onViewClick'");
    zwscView = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinTDJL, "method 'onViewClick'");
    tdjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relinQZYX, "method 'onViewClick'");
    qzyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is null, a repeated unbind throws before touching the already-nulled row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;

    zwscView.setOnClickListener(null);
    zwscView = null;
    tdjlView.setOnClickListener(null);
    tdjlView = null;
    qzyxView.setOnClickListener(null);
    qzyxView = null;

    this.target = null;
  }
}
