/*
 * Shows a trailer entirely from its launch intent and lets the user book it or cancel the booking
 * through EyePresenter. initView must run before initData: the first reads liveId, and the second
 * reads the stored flag for that id and draws the button. A tap sends only one request at a time.
 * Every callback clears isSending, and only the success callbacks change isSubscribed and write it
 * back through SPUtils.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.eye.presenter.EyePresenter;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.ILiveSubscriptionView;
import com.quararex.diandians.newProject.utils.SPUtils;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;

/**
 * 直播预告：a live still to come, with its cover, time and lecturer; 预约 books it (and
 * 取消预约 cancels the booking). Extras: id, title, name, coverPic, childPic, publishTime.
 */
public class TrailerDetailActivity extends BaseActivity implements ILiveSubscriptionView {

    /**
     * The server does not say whether the user booked a live, so each booking is remembered
     * here under this prefix and the live id.
     */
    private static final String KEY_YUYUE = "live_subscription_";

    @BindView(R.id.imageDetail)
    ImageView imageDetail;
    @BindView(R.id.imageJianJie)
    ImageView imageJianJie;
    @BindView(R.id.imageYuYue)
    ImageView imageYuYue;
    @BindView(R.id.tvStartYuYue)
    TextView tvStartYuYue;
    @BindView(R.id.linTime)
    LinearLayout linTime;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;

    private EyePresenter eyePresenter;
    private String liveId;
    /**
     * Whether this live is booked, as last stored under KEY_YUYUE plus liveId. It sets the button
     * text and decides which request a tap sends.
     */
    private boolean isSubscribed;
    /**
     * Set while a booking request runs, so a second tap does not send another.
     */
    private boolean isSending;

    @Override
    protected int layoutId() {
        return R.layout.activity_trailer_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Everything shown comes with the intent; nothing is loaded.
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
    }

    @Override
    protected void initPresenter() {
        eyePresenter = new EyePresenter();
    }

    @Override
    protected void initView() {
        liveId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        String name = getIntent().getStringExtra("name");
        String publishTime = getIntent().getStringExtra("publishTime");
        Glide.with(this).load(getIntent().getStringExtra("coverPic")).placeholder(R.mipmap.no_image_binner).centerCrop().into(imageDetail);
        Glide.with(this).load(getIntent().getStringExtra("childPic")).placeholder(R.mipmap.no_image_list).centerCrop().into(imageJianJie);
        ((TextView) findViewById(R.id.tvTrailerTitle)).setText(!TextUtils.isEmpty(title) ? title : "");
        ((TextView) findViewById(R.id.tvTrailerName)).setText(!TextUtils.isEmpty(name) ? name : "");
        // An empty formatted time hides the whole time row instead of showing a blank line.
        String time = TimeUtil.getNewtMillisecondTime(publishTime);
        if (TextUtils.isEmpty(time)) {
            linTime.setVisibility(View.GONE);
        } else {
            linTime.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvTrailerTime)).setText(time);
        }
    }

    @Override
    protected void initData() {
        // With nothing stored for this id, the live counts as not booked.
        isSubscribed = (Boolean) SPUtils.get(this, KEY_YUYUE + liveId, false);
        showSubscription();
    }

    private void showSubscription() {
        tvStartYuYue.setText(isSubscribed ? "取消预约" : "预约");
        imageYuYue.setImageResource(isSubscribed ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
    }

    /**
     * Handles taps by view id: the booking text and linClose.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStartYuYue:
                // Without an id there is nothing to book or cancel, and no key to store the state
                // under.
                if (TextUtils.isEmpty(liveId)) {
                    ToastUtils.showShort(this, "直播不存在！");
                    return;
                }
                if (isSending) {
                    return;
                }
                isSending = true;
                // The current state decides the request: a booked live is cancelled, and an
                // unbooked one is booked.
                if (isSubscribed) {
                    eyePresenter.cancleSubscription(liveId, this);
                } else {
                    eyePresenter.doSubscription(liveId, this);
                }
                break;
            case R.id.linClose:
                finish();
                break;
        }
    }

    @Override
    public void doSubscriptionSuccess(String msg) {
        isSending = false;
        isSubscribed = true;
        // The stored flag is written only after the request succeeds, so a failed request leaves
        // both the screen and the stored flag unchanged.
        SPUtils.put(this, KEY_YUYUE + liveId, true);
        showSubscription();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void doSubscriptionFailure(String msg) {
        isSending = false;
        ToastUtils.showShort(this, !TextUtils.isEmpty(msg) ? msg : "预约失败");
    }

    @Override
    public void cancleSubscriptionSuccess(String msg) {
        isSending = false;
        isSubscribed = false;
        SPUtils.put(this, KEY_YUYUE + liveId, false);
        showSubscription();
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void cancleSubscriptionFailure(String msg) {
        isSending = false;
        ToastUtils.showShort(this, !TextUtils.isEmpty(msg) ? msg : "取消预约失败");
    }

    @Override
    public void onLoginInvalid(String message) {
        // isSending is also cleared on an expired login or a network failure, so the button works
        // again after either.
        isSending = false;
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        isSending = false;
        ToastUtils.showShort(this, message);
    }

    @Override
    protected void onDestroy() {
        if (eyePresenter != null) {
            eyePresenter.destroy();
        }
        super.onDestroy();
    }
}
