/*
 * Login screen: initView slides the image and form in, wires the clear icons, prefills both fields
 * from shared preferences and checks the input when the button is pressed. login serializes a
 * LoginParmas with Gson, carrying the AES-encrypted password and the device token, shows the
 * progress dialog and hands the JSON to UserPrenter.toLogin with this activity as the callback
 * view. The presenter answers through loginSuccess or one of three failure callbacks, and all four
 * dismiss the dialog. On success the token and user are stored in DianApplication, and zhixin
 * picks the next screen.
 */
package com.quararex.diandians.newProject.moudle.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.MainActivy;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.login.FirstAlterActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.user.presenter.UserPrenter;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginBYResultProtocol;
import com.quararex.diandians.newProject.utils.AesEncryptUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.setting.ForgetActivity;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

//登录
public class LoginActivity extends BaseActivity implements UserPrenter.ILoginView {

    @BindView(R.id.linLogin)
    LinearLayout linLogin;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvforgert)
    TextView tvforgert;
    @BindView(R.id.btlogin)
    Button btlogin;
    @BindView(R.id.etphoneid)
    EditText etphoneid;
    @BindView(R.id.etpassowrd)
    EditText etpassowrd;
    @BindView(R.id.imageCloseName)
    ImageView imageCloseName;
    @BindView(R.id.imageClosePass)
    ImageView imageClosePass;

    /**
     * Set from the trimmed field text on each button click; login sends them and zhixin reads both
     * later, so they hold the values from the click that started the request.
     */
    private String phone;
    private String password;
    private UserPrenter userPrenter;
    /**
     * Shown only when a request is actually sent, and dismissed in every presenter callback.
     */
    private JHProgressDialog jhProgressDialog;
    @Override
    protected int layoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        // The image starts one display width, in pixels, to the right and slides into place over
        // 600 ms; on a 1080-pixel-wide display it moves from x offset 1080 to 0.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        TranslateAnimation translateAnimation = new TranslateAnimation(width, 0, 0, 0);
        translateAnimation.setDuration(600);
        imageView.setAnimation(translateAnimation);
        translateAnimation.startNow();

        // The form starts a fixed 1500 pixels below its place, whatever the screen height.
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 1500, 0);
        translateAnimation1.setDuration(600);
        linLogin.setAnimation(translateAnimation1);
        translateAnimation1.startNow();

        // Clearing the field fires the watcher below, which then hides this icon again.
        imageCloseName.setOnClickListener((View v) -> {
            etphoneid.setText("");
        });
        imageClosePass.setOnClickListener((View v) -> {
            etpassowrd.setText("");
        });

        etphoneid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked untrimmed, so a field holding only spaces still shows its
                // clear icon; empty text hides it.
                if (etphoneid.getText().toString() != null && etphoneid.getText().toString().length() > 0) {
                    imageCloseName.setVisibility(View.VISIBLE);
                } else {
                    imageCloseName.setVisibility(View.GONE);
                }
            }
        });

        etpassowrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etpassowrd.getText().toString() != null && etpassowrd.getText().toString().length() > 0) {
                    imageClosePass.setVisibility(View.VISIBLE);
                } else {
                    imageClosePass.setVisibility(View.GONE);
                }
            }
        });
        // This runs after both watchers are attached, so the setText calls below also fire them
        // and the clear icons match the restored text.
        String user = DianApplication.sharedPreferences.getStringValue("USER_ACCOUNTS");
        String password1 = DianApplication.sharedPreferences.getStringValue("USER_PASSWORDS");
        if (!TextUtils.isEmpty(user)) {
            etphoneid.setText(user);
        } else {
            etphoneid.setText("");
        }
        if(!TextUtils.isEmpty(password1)){
            etpassowrd.setText(password1);
        }else {
            etpassowrd.setText("");
        }
        btlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both values are trimmed, so input of only spaces counts as empty. The phone is
                // checked first, so when both fields are empty only the phone message appears.
                phone = etphoneid.getText().toString().trim();
                password = etpassowrd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(LoginActivity.this, getResources().getString(R.string.shoukong));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(LoginActivity.this, getResources().getString(R.string.mikong));
                } else {
                   login();
                }
            }
        });

        // finish removes this screen from the back stack, so going back from the reset screen does
        // not return here.
        tvforgert.setOnClickListener((View v) -> {
            startActivity(new Intent(this, ForgetActivity.class));
            finish();
        });
    }

    @Override
    protected void initPresenter() {
        // userPrenter is set only here; login sends nothing while it is still null.
        userPrenter = new UserPrenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadTypeView) {
    }


    //登录
    private void login(){
        // The request uses the cached DEVICEID and falls back to the current registration id when
        // nothing is cached. The current id is then written to the cache whenever the value read
        // is non-empty.
        String deviceId = PushAgent.getInstance(LoginActivity.this).getRegistrationId();
        String deviceIdCache = DianApplication.sharedPreferences.getStringValue("DEVICEID",deviceId);
        DianApplication.user.deviceId = deviceIdCache;
        if (!TextUtils.isEmpty(deviceIdCache)){
            DianApplication.sharedPreferences.saveString("DEVICEID",deviceId);
        }
        // Gson writes these field names as the JSON keys, so renaming a LoginParmas field changes
        // the body the server receives.
        LoginParmas loginParmas = new LoginParmas();
        loginParmas.clientId = "YOUR_CLIENT_ID";
        loginParmas.clientSecret = "YOUR_CLIENT_SECRET";
        loginParmas.deviceToken = DianApplication.user.deviceId;
        loginParmas.deviceTokenType = 40;
        loginParmas.username = phone;
        // Only the encrypted form goes into the request; the plain trimmed value stays in the
        // password field for zhixin's check.
        loginParmas.pwd = AesEncryptUtils.encrypt("YOUR_AES_KEY_16B",password);
        // With no presenter nothing is sent and no dialog appears, so the click has no visible
        // effect.
        if (userPrenter != null){
            jhProgressDialog.show();
            userPrenter.toLogin(new Gson().toJson(loginParmas), this);
        }
    }
    /**
     * Keeps the token where the requests and the web pages read it, and the user, then goes on.
     */
    @Override
    public void loginSuccess(LoginBYResultProtocol responseBean) {
        jhProgressDialog.dismiss();
        DianApplication.sharedPreferences.saveString("SPLITONEE", responseBean.authToken.access_token);
        // token_type is stored with one trailing space, in preferences and in memory alike; a
        // token_type of Bearer is kept as "Bearer ".
        DianApplication.sharedPreferences.saveString("SPLITTWOE", responseBean.authToken.token_type + " ");
        DianApplication.user.token = responseBean.authToken.access_token;
        DianApplication.user.token_type = responseBean.authToken.token_type + " ";
        // The whole session is stored before zhixin starts the next activity.
        DianApplication.getInstance().setUser(responseBean.userInfo);
        zhixin();
    }

    @Override
    public void loginFailure(String msg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, msg);
    }

    /**
     * An expired session and a network error take the same path as a failed login: the dialog is
     * dismissed and the message is toasted.
     */
    @Override
    public void onLoginInvalid(String message) {
        loginFailure(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        loginFailure(message);
    }

    public class LoginParmas{
        public String username;
        public String pwd;
        public String clientId;
        public String clientSecret;
        public String deviceToken;
        public int deviceTokenType;
    }

    /**
     * Saves only the account, then routes on the trimmed password typed at the click. Exactly
     * 123456 opens FirstAlterActivity and leaves the recorded activities open; any other value
     * opens MainActivy and finishes each activity in DianApplication.activityList.
     */
    void zhixin(){
        //保存
        DianApplication.sharedPreferences.saveString("USER_ACCOUNTS", phone);
        if (password.equals("123456")) {
            startActivity(new Intent(this, FirstAlterActivity.class));
        } else {
            startActivity(new Intent(this, MainActivy.class));
            for (int i = 0; i < DianApplication.activityList.size(); i++) {//关闭已记录的所有界面
                DianApplication.activityList.get(i).finish();
            }
        }
    }
}
