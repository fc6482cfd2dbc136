/*
 * Runs the common setup of every screen and keeps each live screen in DianApplication.activityList
 * from creation until destruction. Subclasses fill in the hooks, and showLoginOther is the shared
 * response to an expired login.
 */
package com.quararex.diandians.newProject.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;

/**
 * Every screen: sets its layout, binds its views, then runs initPresenter, getLoadView,
 * initView and initData in that order, so the presenter and the load view exist when data is
 * first asked for.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before any hook runs and removed in onDestroy, so code that walks activityList,
        // such as FirstAlterActivity, reaches every open screen.
        DianApplication.activityList.add(this);
        setContentView(layoutId());
        // Binding needs the views that setContentView has just created.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        ViewGroup loadLayout = loadDataViewLayout();
        // Screens that return null never get getLoadView, so their own getLoadView can stay empty.
        if (loadLayout != null) {
            getLoadView(LoadDataView.wrap(loadLayout));
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        DianApplication.activityList.remove(this);
        // Set to null after unbinding so a second pass cannot unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected abstract int layoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initPresenter();

    /**
     * The part of the layout that the loading, empty and error states cover; null for none.
     */
    protected abstract ViewGroup loadDataViewLayout();

    protected abstract void getLoadView(LoadDataView loadDataView);

    /**
     * The login is no longer valid: say why, forget the token and the user, and open the login
     * screen.
     */
    public void showLoginOther(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(this, message);
        }
        // The login screen is opened, but this screen is not finished and stays beneath it.
        DianTool.kongtoken();
        DianApplication.getInstance().removeUserInfo();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
