/*
 * Runs the screen that unbinds the user's phone. Tapping the send control starts a 60-second
 * countdown and asks UserPhonePresenter for an unbind code. Tapping OK sends the entered code as
 * JSON to the presenter's unBindPhone. The presenter reports back through the IUserPhoneView
 * callbacks; the failure callbacks parse the cause as a BindPhoneProtocol and toast its cause
 * text. On success the stored user preferences are blanked and DaemonService is stopped; after a
 * state dialog finishes, an event is posted and LoginActivity is started. The click handler relies
 * on the presenter from initPresenter and the timer from initData already being set.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.mine.presenter.UserPhonePresenter;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.IUserPhoneView;
import com.quararex.diandians.newProject.moudle.mine.protocol.BindPhoneProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.quararex.diandians.service.DaemonService;
import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

public class CancleBindActivity extends BaseActivity implements IUserPhoneView {


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvCodeSend)
    TextView tvCodeSend;
    @BindView(R.id.etCode)
    EditText etCode;
    private JHProgressDialog jhProgressDialog;

    String code;
    UserPhonePresenter userPhonePresenter;
    @Override
    protected int layoutId() {
        return R.layout.activity_bind_cancle;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> finish());
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initData() {
        // The timer runs for 60000 ms with a 1000 ms tick, so the send control stays locked for
        // about a minute and its label counts down once per second.
        waitTime = new TimeCount(60000, 1000);
    }

    @Override
    protected void initPresenter() {
        userPhonePresenter = new UserPhonePresenter(this);
    }

    /**
     * Created in initData; getCodeFailure and onDestroy check it for null before cancelling it.
     */
    TimeCount waitTime;


    @OnClick({R.id.tvCodeSend, R.id.btOk})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvCodeSend:
                // The countdown starts before the request, so the control locks at once; if the
                // request fails, getCodeFailure cancels the timer and unlocks the control.
                waitTime.start();
                userPhonePresenter.getunBindCode();
                break;
            case R.id.btOk:
                PhoneBean phoneBean = new PhoneBean();
                // An empty field only shows a toast and sends nothing. Otherwise the trimmed code
                // is put in a PhoneBean and serialised by Gson; phone is left null, and Gson's
                // default settings leave null fields out of the JSON.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showShort(this, "验证码不能不为空！");
                } else {
                    phoneBean.code = etCode.getText().toString().trim();
                    userPhonePresenter.unBindPhone(new Gson().toJson(phoneBean));
                }

                break;
        }
    }

    @Override
    public void onLoginInvalid(String cause) {

    }

    @Override
    public void getCodeSuccess() {
        ToastUtils.showShort(this, "发送成功");
    }

    @Override
    public void getCodeFailure(String cause) {
        // The cause is expected to be BindPhoneProtocol JSON. A parse error shows a generic
        // failure toast, while valid JSON with no cause text shows nothing at all.
        if (!TextUtils.isEmpty(cause)) {
            try {
                BindPhoneProtocol fromJson = new Gson().fromJson(cause, BindPhoneProtocol.class);
                if (fromJson != null && !TextUtils.isEmpty(fromJson.cause)) {
                    ToastUtils.showShort(this, fromJson.cause);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "发送失败！");
            }
        }
        // This sets the same label, clickability, background and colour as TimeCount.onFinish, so
        // a failed request and an expired countdown both leave the control in one state and ready
        // to press again.
        if(waitTime!=null){
            waitTime.cancel();
            tvCodeSend.setText(R.string.send);
            tvCodeSend.setClickable(true);
            tvCodeSend.setBackgroundResource(R.drawable.circle_jieshuocorner);
            tvCodeSend.setTextColor(getResources().getColor(R.color.qianblue));
        }
    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void bindFailure(String cause) {
        // Parsing works as in unBindFailure; a null or empty cause gives no toast, because
        // TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(cause)) {
            try {
                BindPhoneProtocol fromJson = new Gson().fromJson(cause, BindPhoneProtocol.class);
                if (fromJson != null && !TextUtils.isEmpty(fromJson.cause)) {
                    ToastUtils.showShort(this, fromJson.cause);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "解绑失败！");
            }
        }

    }

    @Override
    public void unBindSuccess() {

        // Stored user fields are blanked by saving empty strings under each key rather than by
        // removing the keys.
        DianApplication.sharedPreferences.saveString("percenter", "");
        DianApplication.sharedPreferences.saveString("touxiang", "");
        DianApplication.sharedPreferences.saveString("organName",  "");
        DianApplication.sharedPreferences.saveString("SPLITONEE",  "");
        DianApplication.sharedPreferences.saveString("SPLITTWOE",  "");
        DianApplication.sharedPreferences.saveString("SPLITTHREEE","");
        DianApplication.sharedPreferences.saveString("SPLITFOURE",  "");
        DianApplication.sharedPreferences.saveString("SPLITFIVEE",  "");
        DianApplication.sharedPreferences.saveString("ORGAINER",  "");
        DianApplication.sharedPreferences.saveString("BANGDING",  "");
        DianApplication.sharedPreferences.saveString("phone",  "");
        DianApplication.sharedPreferences.saveString("organName", "");
        DianApplication.sharedPreferences.saveString("personId",  "");
        DianApplication.sharedPreferences.saveString("mingName",  "");
        DianApplication.sharedPreferences.saveString("INFO",  "");
        DianApplication.user.libiao = null;
        // Local session state is torn down before the dialog appears; navigation waits for the
        // dialog's onFinish callback.
        stopService(new Intent(CancleBindActivity.this, DaemonService.class));
        DianApplication.getInstance().removeUserInfo();
        new StateDialog(CancleBindActivity.this, StateView.State.WARN).setMessage("解绑成功!").setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {
                // Posts an empty payload under the tag cn.bind.close for EventBus subscribers on
                // that tag, then replaces this screen with LoginActivity.
                EventBus.getDefault().post("", "cn.bind.close");
                Intent intent = new Intent(CancleBindActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).show();

    }

    @Override
    public void unBindFailure(String cause) {
        if (!TextUtils.isEmpty(cause)) {
            try {
                BindPhoneProtocol fromJson = new Gson().fromJson(cause, BindPhoneProtocol.class);
                if (fromJson != null && !TextUtils.isEmpty(fromJson.cause)) {
                    ToastUtils.showShort(this, fromJson.cause);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(this, "解绑失败！");
            }
        }
    }

    @Override
    public void doError(String cause) {
        // doError and onNetworkFailure toast the cause string as given, without JSON parsing.
        ToastUtils.showShort(this, cause);
    }

    @Override
    public void onNetworkFailure(String cause) {
        ToastUtils.showShort(this, cause);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further onTick calls from touching tvCodeSend after the
        // activity is gone; the presenter is then released.
        if(waitTime!=null){
            waitTime.cancel();
        }
        if(userPhonePresenter!=null){
            userPhonePresenter.destroy();
        }
    }

    /**
     * Drives the send control's locked state. Each tick disables the control and shows the seconds
     * left; onFinish restores the send label and the normal style.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            waitTime.cancel();
            tvCodeSend.setText(R.string.send);
            tvCodeSend.setClickable(true);
            tvCodeSend.setBackgroundResource(R.drawable.circle_jieshuocorner);
            tvCodeSend.setTextColor(getResources().getColor(R.color.qianblue));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCodeSend.setClickable(false);
            tvCodeSend.setBackgroundResource(R.drawable.code_click);
            tvCodeSend.setTextColor(getResources().getColor(R.color.bg_White));
            // Integer division truncates; for example, 42500 ms left shows (42S) followed by the
            // resend string.
            tvCodeSend.setText("(" + millisUntilFinished / 1000 + "S)" + getResources().getString(R.string.chongfa));
        }
    }

    /**
     * Request body for unBindPhone; Gson serialises its public fields under their field names.
     */
    public class PhoneBean {
        public String code;
        public String phone;
    }
}
