/*
 * A static notice screen whose only action is to send the user back to login. The toolbar back
 * button, the screen's button and the system back key all go through backToLogin, which opens
 * LoginActivity and then finishes this screen.
 */
package com.quararex.diandians.setting;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

/**
 * 忘记密码
 * The app declares no request for resetting a forgotten password (ApiService and HttpRequestURL
 * only have the phone-binding calls, which need a logged-in user), so this screen tells the user
 * to have the school reset it. LoginActivity closes itself when it opens this screen, so every
 * way out of here opens the login screen again.
 */
public class ForgetActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView() {
        BKToolbar tbBKToolbar = findViewById(R.id.tbBKToolbar);
        Button btBackLogin = findViewById(R.id.btBackLogin);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> backToLogin());
        btBackLogin.setOnClickListener(v -> backToLogin());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Nothing is fetched here, so no container is returned.
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key does not just close this screen and leave
        // the user with no login screen to return to.
        backToLogin();
    }

    private void backToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing after starting login keeps this screen from staying in the back stack under
        // the login screen.
        finish();
    }
}
