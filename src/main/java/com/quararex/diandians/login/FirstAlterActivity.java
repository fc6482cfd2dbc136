package com.quararex.diandians.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.view.LoadDataView;

/**
 * 修改初始密码（使用123456登录后进入）
 * LoginActivity.zhixin() opens this screen instead of the main screen when the password is the
 * initial "123456". The app declares no request that changes a password, so nothing is sent:
 * the screen says the password is still the initial one and that the school changes it, and
 * then goes on to the main screen the way zhixin() does for any other password.
 */
public class FirstAlterActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_first_alter;
    }

    @Override
    protected void initView() {
        Button btGoMain = findViewById(R.id.btGoMain);
        btGoMain.setOnClickListener(v -> goMain());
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

    /**
     * Opens the main screen, then closes every recorded screen (the login screen and this one).
     */
    private void goMain() {
        startActivity(new Intent(this, MainActivy.class));
        for (int i = 0; i < DianApplication.activityList.size(); i++) {//关闭已记录的所有界面
            DianApplication.activityList.get(i).finish();
        }
    }
}
