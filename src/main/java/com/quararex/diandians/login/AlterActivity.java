package com.quararex.diandians.login;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * 修改密码（设置页进入）
 * The app declares no request that changes a password: ApiService and HttpRequestURL hold only
 * login, the token and the phone-binding calls. So nothing is sent from here; the screen shows
 * the account and tells the user to have the school change the password.
 */
public class AlterActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_alter;
    }

    @Override
    protected void initView() {
        BKToolbar tbBKToolbar = findViewById(R.id.tbBKToolbar);
        Button btOk = findViewById(R.id.btOk);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        btOk.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        TextView tvAccount = findViewById(R.id.tvAccount);
        String account = DianApplication.sharedPreferences.getStringValue("USER_ACCOUNTS");
        if (!TextUtils.isEmpty(account)) {
            tvAccount.setText("当前账号：" + account);
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }
}
