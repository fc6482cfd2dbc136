/*
 * Sets a new password for an account still on 123456. The old password is fixed, and success opens
 * the main screen instead of only closing this one.
 */
package com.quararex.diandians.login;

import android.content.Intent;

import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;

/**
 * 修改初始密码（使用123456登录后进入）：原密码就是 123456，只需输入两次新密码；改好后进入首页，
 * 像 LoginActivity.zhixin() 对其他密码所做的那样。
 */
public class FirstAlterActivity extends AlterActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_first_alter;
    }

    @Override
    protected String oldPassword() {
        return "123456";
    }

    /**
     * Opens the main screen, then closes every recorded screen (the login screen and this one).
     */
    @Override
    protected void onPasswordChanged() {
        startActivity(new Intent(this, MainActivy.class));
        // finish only asks each screen to close; BaseActivity.onDestroy removes it from
        // activityList later, so the list does not shrink while this loop walks it.
        for (int i = 0; i < DianApplication.activityList.size(); i++) {//关闭已记录的所有界面
            DianApplication.activityList.get(i).finish();
        }
        finish();
    }
}
