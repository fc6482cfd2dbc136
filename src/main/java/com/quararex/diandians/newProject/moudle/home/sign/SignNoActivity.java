/*
 * Static screen with a toolbar and one clickable text view, bound by @BindView. BaseActivity
 * drives it through layoutId, initPresenter, initView, initData and the load-view hooks; only
 * layoutId and initView do work here, with initView wiring the two click handlers.
 */
package com.quararex.diandians.newProject.moudle.home.sign;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class SignNoActivity extends BaseActivity {


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvList)
    TextView tvList;

    @Override
    protected int layoutId() {
        return R.layout.activity_sign_no;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The toolbar's left button only closes this screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> this.finish());
        // Launches the class set on the intent, then finishes so pressing back does not return
        // here.
        tvList.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(SignNoActivity.this, FirstPageFragment.class);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Returning null supplies no container for a loading view.
        return null;
    }
}
