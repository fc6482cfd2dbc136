/*
 * Shows the bound phone number and offers to change it or unbind it, opening BindPhoneNewActivity
 * or CancleBindActivity. On start it loads the number from SPUtils into the shared
 * DianApplication.user object and registers with EventBus. Because of that registration, any post
 * tagged cn.bind.close closes this screen too, such as the one BindPhoneNewActivity sends after a
 * successful bind. The registration is undone in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class BindAboatActivity extends BaseActivity {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private JHProgressDialog jhProgressDialog;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Reads the stored number with an empty default and overwrites the field on the shared
        // user object, so other code that reads DianApplication.user sees this value.
        DianApplication.user.phoneNumber = (String) SPUtils.get(this, "phoneNumber", "");

        // With no stored number, the label keeps the text from its layout.
        if (!TextUtils.isEmpty(DianApplication.user.phoneNumber)) {
            tvPhone.setText("您的手机号： " + DianApplication.user.phoneNumber);
        }

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bind_aboat;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadTarget) {

    }

    @OnClick({R.id.btCancleBind, R.id.btChange})
    public void onViewClick(View view) {
        switch (view.getId()) {
            /**
             * 更换
             */
            case R.id.btChange:
                startActivity(new Intent(this, BindPhoneNewActivity.class));
                break;
            /**
             * 解绑
             */
            case R.id.btCancleBind:
                startActivity(new Intent(this,CancleBindActivity.class));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so close is no longer delivered after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any event posted with the tag cn.bind.close; the payload is
     * ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.bind.close")
    public void close(Object event) {
        finish();
    }
}
