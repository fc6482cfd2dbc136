/*
 * Looks up the message center's list, pull-to-refresh view and root layout in the given view and
 * stores them in the fragment's fields; unbind sets the same fields back to null.
 */
package com.quararex.diandians.newProject.moudle.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

public class MessageCenterFragment_ViewBinding<T extends MessageCenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be in the given view with the named type. The quoted text names the field in
    // the error raised when one is absent.
    target.messageRcyclerView = Utils.findRequiredViewAsType(source, R.id.messageRcyclerView, "field 'messageRcyclerView'", RecyclerView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind fails here. Each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageRcyclerView = null;
    target.pullToRefreshView = null;
    target.linRoot = null;

    this.target = null;
  }
}
