/*
 * Binds the views of a PositionFragment layout to the fragment's fields and sends clicks on four
 * rows to the fragment's onViewClick, then undoes all of it in unbind. The constructor looks up
 * each required view in the source view by id, checked against the field's type. It keeps the four
 * clickable rows in its own fields, because the fragment has no field for them and unbind must
 * later detach their listeners. All fields are assigned before any listener is attached, so a
 * click reaching onViewClick always finds them set. unbind may run only once per instance: a
 * second call finds target null and throws.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * T is bounded by PositionFragment, so a binding for a subclass can take the subclass and still
 * assign the same inherited fields.
 */
public class PositionFragment_ViewBinding<T extends PositionFragment> implements Unbinder {
  /**
   * Held until unbind; whether it is null also shows whether the bindings are still live.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener that the constructor put on this row.
   */
  private View linZWView;

  private View linDQView;

  private View linGMView;

  private View linXZView;

  @UiThread
  public PositionFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type, so a layout change fails here rather than as a null later on.
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.tvZW = Utils.findRequiredViewAsType(source, R.id.tvZW, "field 'tvZW'", TextView.class);
    target.tvDQ = Utils.findRequiredViewAsType(source, R.id.tvDQ, "field 'tvDQ'", TextView.class);
    target.tvGM = Utils.findRequiredViewAsType(source, R.id.tvGM, "field 'tvGM'", TextView.class);
    target.tvXZ = Utils.findRequiredViewAsType(source, R.id.tvXZ, "field 'tvXZ'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.linTop, "field 'linTop'", LinearLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.dataRcyclerView = Utils.findRequiredViewAsType(source, R.id.dataRcyclerView, "field 'dataRcyclerView'", BottomRecyclerView.class);
    target.relateSearchTOP = Utils.findRequiredViewAsType(source, R.id.relateSearchTOP, "field 'relateSearchTOP'", RelativeLayout.class);
    target.relateReslute = Utils.findRequiredViewAsType(source, R.id.relateReslute, "field 'relateReslute'", RelativeLayout.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.linSearchHistory = Utils.findRequiredViewAsType(source, R.id.linSearchHistory, "field 'linSearchHistory'", LinearLayout.class);
    target.tvDelete1 = Utils.findRequiredViewAsType(source, R.id.tvDelete1, "field 'tvDelete1'", TextView.class);
    target.radioGroupHistory = Utils.findRequiredViewAsType(source, R.id.radioGroupHistory, "field 'radioGroupHistory'", LinearLayout.class);
    target.linEmpty = Utils.findRequiredViewAsType(source, R.id.linEmpty, "field 'linEmpty'", LinearLayout.class);
    // The description text is used only in the error for a missing view; all four rows share one
    // handler, which tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.linZW, "method 'onViewClick'");
    linZWView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linDQ, "method 'onViewClick'");
    linDQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linGM, "method 'onViewClick'");
    linGMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linXZ, "method 'onViewClick'");
    linXZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared row fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fragment's references keeps the views from staying reachable through the
    // fragment after unbinding.
    target.tbBKToolbar = null;
    target.pullToRefreshView = null;
    target.tvZW = null;
    target.tvDQ = null;
    target.tvGM = null;
    target.tvXZ = null;
    target.linTop = null;
    target.linRoot = null;
    target.dataRcyclerView = null;
    target.relateSearchTOP = null;
    target.relateReslute = null;
    target.search_edit_text = null;
    target.tvCancle = null;
    target.tvClose = null;
    target.linSearchHistory = null;
    target.tvDelete1 = null;
    target.radioGroupHistory = null;
    target.linEmpty = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would keep it reachable from the view.
    linZWView.setOnClickListener(null);
    linZWView = null;
    linDQView.setOnClickListener(null);
    linDQView = null;
    linGMView.setOnClickListener(null);
    linGMView = null;
    linXZView.setOnClickListener(null);
    linXZView = null;

    // Cleared last, which marks the bindings as gone for the guard at the top.
    this.target = null;
  }
}
