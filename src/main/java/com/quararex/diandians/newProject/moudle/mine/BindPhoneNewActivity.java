/*
 * Binds a new phone number to the account in two steps: request a verification code for the
 * entered number, then submit the number with that code. Each step serialises a PhoneBean to JSON
 * with Gson and passes it to UserPhonePresenter, whose results come back through the
 * IUserPhoneView callbacks here. A 60-second TimeCount locks the send button after a code request;
 * it is reset when the code request fails, when binding succeeds, or when it runs out. After a
 * successful bind, a dialog posts the cn.bind.close event, which closes BindAboatActivity, and
 * then this screen finishes.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.mine.presenter.UserPhonePresenter;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.IUserPhoneView;
import com.quararex.diandians.newProject.moudle.mine.protocol.BindPhoneProtocol;
import com.quararex.diandians.newProject.utils.CheckUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

public class BindPhoneNewActivity extends BaseActivity implements IUserPhoneView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private JHProgressDialog jhProgressDialog;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvCodeSend)
    TextView tvCodeSend;

    /**
     * Created once in initData and started on each code request; while it runs, onTick keeps the
     * send button disabled.
     */
    TimeCount waitTime;
    UserPhonePresenter userPhonePresenter;

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // 60 * 1000 ms in total with a 1000 ms tick gives a 60-second lockout that updates once a
        // second.
        waitTime = new TimeCount(60 * 1000, 1000);

    }

    @Override
    protected void initPresenter() {
        userPhonePresenter = new UserPhonePresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadTarget) {

    }

    @OnClick({R.id.tvCodeSend, R.id.btOk})
    public void onViewClick(View view) {
        switch (view.getId()) {
            /**
             * 发送验证码
             */
            case R.id.tvCodeSend:
                // Both checks use the trimmed text, so a number padded with spaces passes and is
                // sent trimmed.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort(this, "手机号不能为空！");
                    return;
                }
                if (!CheckUtils.checkMobile(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入正确的手机号！");
                    return;
                }

                PhoneBean phoneBeanCode = new PhoneBean();
                phoneBeanCode.phone = etPhone.getText().toString().trim();
                // The countdown starts before the request returns; getCodeFailure cancels it and
                // restores the button if the request fails.
                waitTime.start();
                userPhonePresenter.getBindCode(new Gson().toJson(phoneBeanCode));
                break;
            /**
             * 确定绑定
             */
            case R.id.btOk:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort(this, "手机号不能为空！");
                    return;
                }
                if (!CheckUtils.checkMobile(etPhone.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入正确的手机号！");
                    return;
                }
                // Only whether the code is empty is checked here, not its format.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtils.showShort(this, "验证码不能不为空！");
                    return;
                }
                PhoneBean phoneBean = new PhoneBean();
                phoneBean.code = etCode.getText().toString().trim();
                phoneBean.phone = etPhone.getText().toString().trim();
                userPhonePresenter.bindPhone(new Gson().toJson(phoneBean));
                break;
        }

    }

    /**
     * Gson serialises the public fields by name, so the JSON keys are phone and code. A send-code
     * request leaves code null, and Gson omits null fields by default.
     */
    public class PhoneBean {
        public String phone;
        public String code;
    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showShort(this, "发送成功");
    }

    /**
     * The cause is parsed as JSON with a cause field. A parse error shows a generic "send failed"
     * toast, and an empty cause shows nothing. In every case the timer is then cancelled and the
     * send button restored, so the user can retry.
     */
    @Override
    public void getCodeFailure(String cause) {
        if (!TextUtils.isEmpty(cause)) {
            try {
                BindPhoneProtocol bindPhoneProtocol = new Gson().fromJson(cause, BindPhoneProtocol.class);

                if (bindPhoneProtocol != null && !TextUtils.isEmpty(bindPhoneProtocol.cause)) {
                    ToastUtils.showShort(this, bindPhoneProtocol.cause);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "发送失败！");


            }
        }
        // These steps reverse what onTick sets (text, clickability, background, colour); the same
        // block appears in bindSuccess and TimeCount.onFinish.
        if (waitTime != null) {
            waitTime.cancel();
            tvCodeSend.setText(R.string.send);
            tvCodeSend.setClickable(true);
            tvCodeSend.setBackgroundResource(R.drawable.circle_jieshuocorner);
            tvCodeSend.setTextColor(getResources().getColor(R.color.qianblue));
        }

    }

    @Override
    public void bindSuccess() {

        // The close event and finish run only in the dialog's onFinish, so the dialog stays on
        // screen first; the countdown below is reset at once, without waiting for the dialog.
        new StateDialog(this, StateView.State.WARN)
                .setMessage("绑定成功!")
                .setOnFinish(new StateDialog.Callback() {
                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post("", "cn.bind.close");
                        finish();
                    }
                }).show();
        if (waitTime != null) {
            waitTime.cancel();
            tvCodeSend.setText(R.string.send);
            tvCodeSend.setClickable(true);
            tvCodeSend.setBackgroundResource(R.drawable.circle_jieshuocorner);
            tvCodeSend.setTextColor(getResources().getColor(R.color.qianblue));
        }
    }

    @Override
    public void bindFailure(String cause) {
        // Parses the cause the same way as getCodeFailure, with a "bind failed" fallback; the
        // countdown is not touched here, so the send button stays locked until it ends.
        if (!TextUtils.isEmpty(cause)) {
            try {
                BindPhoneProtocol bindPhoneProtocol = new Gson().fromJson(cause, BindPhoneProtocol.class);

                if (bindPhoneProtocol != null && !TextUtils.isEmpty(bindPhoneProtocol.cause)) {
                    ToastUtils.showShort(this, bindPhoneProtocol.cause);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "绑定失败！");
            }
        }
    }

    @Override
    public void unBindSuccess() {

    }

    @Override
    public void unBindFailure(String error) {

    }

    @Override
    public void onLoginInvalid(String message) {

    }

    @Override
    public void doError(String error) {
        ToastUtils.showShort(this, error);
    }

    @Override
    public void onNetworkFailure(String message) {
        ToastUtils.showShort(this, message);
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            waitTime.cancel();
            tvCodeSend.setText(R.string.send);
            tvCodeSend.setClickable(true);
            tvCodeSend.setBackgroundResource(R.drawable.circle_jieshuocorner);
            tvCodeSend.setTextColor(getResources().getColor(R.color.qianblue));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中显示
            // Example: with 45,300 ms left, the label reads "(45S)" followed by the chongfa
            // string, because integer division drops the fraction.
            tvCodeSend.setClickable(false);
            tvCodeSend.setBackgroundResource(R.drawable.code_click);
            tvCodeSend.setTextColor(getResources().getColor(R.color.bg_White));
            tvCodeSend.setText("(" + millisUntilFinished / 1000 + "S)" + getResources().getString(R.string.chongfa));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick calls from touching the views of a destroyed
        // activity.
        if (waitTime != null)
            waitTime.cancel();

        if(userPhonePresenter!=null)
            userPhonePresenter.destroy();

    }
}
