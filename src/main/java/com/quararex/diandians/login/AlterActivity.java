/*
 * Changes the signed-in user's password. submit reads the old password through oldPassword, checks
 * the new one with CheckUtils.checkPass and against the repeat, then encrypts both with
 * AesEncryptUtils and hands the JSON body to UserPrenter.changePassword behind a progress dialog.
 * Every outcome callback dismisses the dialog, and success then calls onPasswordChanged.
 * FirstAlterActivity reuses all of this, replacing the layout, the old password and what follows
 * success.
 */
package com.quararex.diandians.login;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.user.presenter.UserPrenter;
import com.quararex.diandians.newProject.utils.AesEncryptUtils;
import com.quararex.diandians.newProject.utils.CheckUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

/**
 * 修改密码（设置页进入）：原密码、新密码、确认新密码。新密码按 CheckUtils.checkPass 校验，两次须一致，
 * 然后像登录一样 AES 加密后发给账号服务。
 */
public class AlterActivity extends BaseActivity implements UserPrenter.IChangePassView {

    private EditText etOldPass;
    private EditText etNewPass;
    private EditText etNewPassAgain;
    private UserPrenter userPrenter;
    private JHProgressDialog jhProgressDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_alter;
    }

    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        BKToolbar tbBKToolbar = findViewById(R.id.tbBKToolbar);
        // Wired only when the layout has a tbBKToolbar.
        if (tbBKToolbar != null) {
            tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
        }
        etOldPass = findViewById(R.id.etOldPass);
        etNewPass = findViewById(R.id.etNewPass);
        etNewPassAgain = findViewById(R.id.etNewPassAgain);
        Button btOk = findViewById(R.id.btOk);
        btOk.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        TextView tvAccount = findViewById(R.id.tvAccount);
        // The account stored under "USER_ACCOUNTS" is shown when present; otherwise tvAccount
        // keeps its layout text.
        String account = DianApplication.sharedPreferences.getStringValue("USER_ACCOUNTS");
        if (!TextUtils.isEmpty(account)) {
            tvAccount.setText("当前账号：" + account);
        }
    }

    @Override
    protected void initPresenter() {
        userPrenter = new UserPrenter();
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    /**
     * 原密码：设置页进入时由用户输入
     */
    protected String oldPassword() {
        // FirstAlterActivity overrides this, so etOldPass is never read there.
        return etOldPass.getText().toString().trim();
    }

    /**
     * Checks run in order and stop at the first failure: empty old password, a new password
     * rejected by checkPass, then a differing repeat. Both new fields are trimmed, so "abc123 "
     * and "abc123" match.
     */
    private void submit() {
        String oldPwd = oldPassword();
        String newPwd = etNewPass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort(this, "请输入原密码");
        } else if (!CheckUtils.checkPass(newPwd)) {
            ToastUtils.showShort(this, "新密码为6-18位，不能包含汉字和空格");
        } else if (!newPwd.equals(etNewPassAgain.getText().toString().trim())) {
            ToastUtils.showShort(this, "两次输入的新密码不一致");
        } else {
            JsonObject body = new JsonObject();
            // Both passwords are encrypted by the same call and sent as oldPwd and newPwd.
            body.addProperty("oldPwd", AesEncryptUtils.encrypt("YOUR_AES_KEY_16B", oldPwd));
            body.addProperty("newPwd", AesEncryptUtils.encrypt("YOUR_AES_KEY_16B", newPwd));
            jhProgressDialog.show();
            userPrenter.changePassword(body.toString(), this);
        }
    }

    /**
     * 修改成功后回到设置页
     */
    protected void onPasswordChanged() {
        finish();
    }

    @Override
    public void changeSuccess() {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, "密码修改成功");
        onPasswordChanged();
    }

    @Override
    public void changeFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    /**
     * An invalid login is only reported like any other failure; the screen stays open.
     */
    @Override
    public void onLoginInvalid(String message) {
        changeFailure(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        changeFailure(message);
    }
}
