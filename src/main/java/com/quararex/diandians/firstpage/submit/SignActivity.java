/*
 * Base for the sign-in screens. A subclass builds a request object and calls sign, which shows a
 * progress dialog and passes the object as JSON to UserPrenter.toSign, with this activity as the
 * ISignView. The four view callbacks close the dialog and show the result; only success goes
 * through signed, which subclasses can override.
 */
package com.quararex.diandians.firstpage.submit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.http.base.protocol.CommonNewProtocol;
import com.quararex.diandians.newProject.moudle.user.presenter.UserPrenter;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

/**
 * 签到界面（定位签到、数字签到、点名打卡）共用：发出签到请求，显示结果。
 */
public abstract class SignActivity extends BaseActivity implements UserPrenter.ISignView {

    private final UserPrenter userPrenter = new UserPrenter();
    private JHProgressDialog jhProgressDialog;

    /**
     * 把请求体（字段名即 JSON 键）报给服务器
     */
    protected void sign(Object params) {
        // The dialog is created on the first sign and then reused, so repeated taps show the same
        // dialog.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(this);
            jhProgressDialog.setShowBackground(false);
        }
        jhProgressDialog.show();
        // Gson turns the object's fields into JSON keys; see SubminActivity.SignParams.
        userPrenter.toSign(new Gson().toJson(params), this);
    }

    /**
     * 显示签到成功；默认提示结束后关闭本界面
     */
    protected void signed(StateDialog dialog) {
        dialog.setOnFinish(this::finish).show();
    }

    @Override
    public void signSuccess(CommonNewProtocol newProtocol) {
        dismiss();
        String message = "签到成功";
        // Each level of the reply may be null, and then the plain success message is used. For
        // example, type 3 and signTime "08:05" give the late message followed by a new line and
        // "08:05".
        if (newProtocol != null && newProtocol.data != null && newProtocol.data.data != null) {
            // type 同考勤状态：3 迟到
            if (newProtocol.data.data.type == 3) {
                message = "签到成功（迟到）";
            }
            if (!TextUtils.isEmpty(newProtocol.data.data.signTime)) {
                message = message + "\n" + newProtocol.data.data.signTime;
            }
        }
        signed(new StateDialog(this, StateView.State.SUCCESS).setMessage(message));
    }

    @Override
    public void signFailure(String msg) {
        dismiss();
        // Failure only shows the dialog and leaves the screen open, so the user can try again. An
        // empty message falls back to the default text.
        new StateDialog(this, StateView.State.FAILUE).setMessage(TextUtils.isEmpty(msg) ? "签到失败！" : msg).show();
    }

    @Override
    public void onLoginInvalid(String message) {
        dismiss();
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        dismiss();
        ToastUtils.showShort(this, message);
    }

    /**
     * 登录失效、网络错误也可能来自本界面的其他请求，那时还没有等待框
     */
    private void dismiss() {
        if (jhProgressDialog != null) {
            jhProgressDialog.dismiss();
        }
    }
}
