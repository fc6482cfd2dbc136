package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class DianDeatilActivity_ViewBinding<T extends DianDeatilActivity> implements Unbinder {
  protected T target;

  private View view2131296719;

  private View view2131296714;

  private View view2131297716;

  @UiThread
  public DianDeatilActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbBKToolbar = Utils.findRequiredViewAsType(source, R.id.tbBKToolbar, "field 'tbBKToolbar'", BKToolbar.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshView, "field 'pullToRefreshView'", PtrCommonClassicRefreshView.class);
    target.dianRecyclerView = Utils.findRequiredViewAsType(source, R.id.dianRecyclerView, "field 'dianRecyclerView'", BottomRecyclerView.class);
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.linLoading, "field 'linLoading'", RelativeLayout.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.editTextDiscussion = Utils.findRequiredViewAsType(source, R.id.editTextDiscussion, "field 'editTextDiscussion'", EditText.class);
    target.relaSend = Utils.findRequiredViewAsType(source, R.id.relaSend, "field 'relaSend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imageZp, "field 'imageZp' and method 'onViewClick'");
    target.imageZp = Utils.castView(view, R.id.imageZp, "field 'imageZp'", ImageView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageXj, "field 'imageXj' and method 'onViewClick'");
    target.imageXj = Utils.castView(view, R.id.imageXj, "field 'imageXj'", ImageView.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.imageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'imageViewOne'", ImageView.class);
    target.imageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'imageViewTwo'", ImageView.class);
    target.imageViewThree = Utils.findRequiredViewAsType(source, R.id.imageViewThree, "field 'imageViewThree'", ImageView.class);
    target.imageViewDeleteOne = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteOne, "field 'imageViewDeleteOne'", ImageView.class);
    target.imageViewDeleteTwo = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteTwo, "field 'imageViewDeleteTwo'", ImageView.class);
    target.imageViewDeleteThree = Utils.findRequiredViewAsType(source, R.id.imageViewDeleteThree, "field 'imageViewDeleteThree'", ImageView.class);
    target.linPhto = Utils.findRequiredViewAsType(source, R.id.linPhto, "field 'linPhto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSend, "method 'onViewClick'");
    view2131297716 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBKToolbar = null;
    target.pullToRefreshView = null;
    target.dianRecyclerView = null;
    target.linLoading = null;
    target.linRoot = null;
    target.editTextDiscussion = null;
    target.relaSend = null;
    target.imageZp = null;
    target.imageXj = null;
    target.imageViewOne = null;
    target.imageViewTwo = null;
    target.imageViewThree = null;
    target.imageViewDeleteOne = null;
    target.imageViewDeleteTwo = null;
    target.imageViewDeleteThree = null;
    target.linPhto = null;

    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131297716.setOnClickListener(null);
    view2131297716 = null;

    this.target = null;
  }
}
