/*
 * Builds every fragment's view and runs its setup hooks before onCreateView returns, so initView
 * and initData work on a view not yet attached to the fragment. The load view either wraps the
 * second child below a NoLineToolbar, leaving the inflated root as the fragment's view, or wraps
 * the whole inflated root and takes its place.
 */
package com.quararex.diandians.newProject.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.NoLineToolbar;

/**
 * Every tab and page: inflates its layout, binds its views, then runs initPresenter,
 * getLoadView, initView and initData. The load view covers what lies below the fragment's
 * toolbar, or the whole fragment when it has none.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container.
        View root = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        LoadDataView loadDataView;
        // Example: a LinearLayout holding a NoLineToolbar and then a list hands the list to
        // LoadDataView.wrap; a layout with one child, or whose first child is anything else, is
        // wrapped whole.
        if (root instanceof LinearLayout && ((LinearLayout) root).getChildCount() > 1
                && ((LinearLayout) root).getChildAt(0) instanceof NoLineToolbar) {
            loadDataView = LoadDataView.wrap(((LinearLayout) root).getChildAt(1));
        } else {
            loadDataView = new LoadDataView(root.getContext(), root);
            // The LoadDataView becomes the fragment's view, so getView returns it instead of the
            // inflated layout.
            root = loadDataView;
        }
        initPresenter();
        getLoadView(loadDataView);
        initView();
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Binding was done per view in onCreateView, so it is undone here; the fragment itself can
        // outlive its view.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract int layoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initPresenter();

    protected abstract void getLoadView(LoadDataView loadDataView);

    /**
     * The login is no longer valid: say why, forget the token and the user, and open the login
     * screen.
     */
    public void showLoginOther(String message) {
        // A fragment no longer in an activity has no context for the toast or the intent, so
        // nothing is done.
        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(getActivity(), message);
        }
        DianTool.kongtoken();
        DianApplication.getInstance().removeUserInfo();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
