/*
 * Screen that only hosts EyeFragment inside the framelayoutContent container and closes when the
 * toolbar's left button is tapped. The BaseActivity hooks it overrides are initView, initData and
 * layoutId, which do this work; the presenter and load-view hooks are left empty.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.view.ViewGroup;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

public class EyeActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @Override
    protected void initView() {
        // tbBKToolbar is assigned by the generated view binding, so it must be bound before
        // initView runs.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // Using commitAllowingStateLoss avoids an exception if state was already saved, at the
        // cost of possibly losing this transaction on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayoutContent, EyeFragment.newInstance(false))
                .commitAllowingStateLoss();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_eye;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
