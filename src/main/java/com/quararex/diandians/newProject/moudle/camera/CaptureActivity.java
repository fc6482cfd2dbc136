package com.quararex.diandians.newProject.moudle.camera;

import android.view.ViewGroup;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * 扫一扫（首页扫码按钮打开）。
 * Stand-in: scanning a QR code needs the device camera and a decoder, which this build does not
 * have. The screen only says that scanning is unavailable here; it reads no code and returns no
 * result (RESULT_CANCELED).
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        BKToolbar tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        setResult(RESULT_CANCELED);
    }
}
