/*
 * Shows one position passed in through the intent and lets the user favorite or unfavorite it and
 * send a resume to it. initData reads the position and fills every field through updateUi. Toolbar
 * and button clicks show a progress dialog and call PositionPresenter. The success callbacks
 * change the same positionProtocol object, update the matching views and post the
 * "cn.position.update.data" bus event. Every success, failure, login and network callback
 * dismisses the progress dialog.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.position.presenter.PositionPresenter;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;

import org.simple.eventbus.EventBus;

public class PositionDeatilActivity extends BaseActivity implements PositionPresenter.IPositionDetailView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.tvPositionName)
    TextView tvPositionName;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPositionTitle)
    TextView tvPositionTitle;
    @BindView(R.id.tvCompayName)
    TextView tvCompayName;
    @BindView(R.id.tvPositionContent)
    TextView tvPositionContent;
    @BindView(R.id.btSendResume)
    Button btSendResume;
    @BindView(R.id.tvPostionType)
    TextView tvPostionType;
    @BindView(R.id.tvManCount)
    TextView tvManCount;
    @BindView(R.id.tvCompayDetail)
    TextView tvCompayDetail;

    /**
     * Shown before each favorite or send request; every result callback dismisses it.
     */
    private JHProgressDialog jhProgressDialog;
    private PositionPresenter positionPresenter;

    /**
     * The object read from the intent extra. The callbacks change its isFavorite and isSendResume
     * flags in place, so later clicks see the new state.
     */
    private PositionProtocol positionProtocol;


    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        // Both clicks act only after a position has arrived, so a request never goes out with a
        // null position.
        tbBKToolbar.getBtnRight().setOnClickListener(v -> {
            if (positionProtocol != null) {
                jhProgressDialog.show();
                positionPresenter.posiionFavorite(positionProtocol.id + "");
            }
        });
        btSendResume.setOnClickListener(v -> {
            // Once isSendResume is true, further taps do nothing, which keeps a resume from being
            // sent twice.
            if (positionProtocol != null && !positionProtocol.isSendResume) {
                jhProgressDialog.show();
                positionPresenter.sendResume(positionProtocol.id + "");
            }
        });
    }

    @Override
    protected void initData() {
        // The extra key "positionProtocol" must match the sender. A missing extra leaves the
        // position null, so updateUi and both click handlers do nothing.
        positionProtocol = (PositionProtocol) getIntent().getSerializableExtra("positionProtocol");
        updateUi(positionProtocol);
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_position_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // A null layout is returned here, and getLoadView ignores its argument, so this screen
        // uses no load-status view.
        return null;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initPresenter() {
        positionPresenter = new PositionPresenter(this);
    }

    /**
     * Fills each view from the position. Empty text fields fall back to a fixed string or to empty
     * text, so views bound to a reused layout do not show stale content.
     */
    private void updateUi(PositionProtocol positionProtocol) {
        if (positionProtocol != null) {
            if (positionProtocol.isFavorite) {
                tbBKToolbar.getBtnRight().setImageResource(R.mipmap.ico_zwxq_ysc_d);
            } else {
                tbBKToolbar.getBtnRight().setImageResource(R.mipmap.ico_zwxq_sc_d);
            }
            if (!TextUtils.isEmpty(positionProtocol.jobName)) {
                tvPositionName.setText(positionProtocol.jobName);
            } else {
                tvPositionName.setText("");
            }
            // Salary is shown as a range only when maxPay is nonzero. For example, minPay 5 and
            // maxPay 10 show "5K-10K", and maxPay 0 shows a fixed label.
            if (positionProtocol.maxPay == 0) {
                tvMoney.setText("面议");
            } else {
                tvMoney.setText(positionProtocol.minPay + "K-" + positionProtocol.maxPay + "K");
            }
            if (!TextUtils.isEmpty(positionProtocol.city)) {
                tvAddress.setText(positionProtocol.city);
            } else {
                tvAddress.setText("全国");
            }
            if (!TextUtils.isEmpty(positionProtocol.industry)) {
                tvPositionTitle.setText(positionProtocol.industry);
            } else {
                tvPositionTitle.setText("全部");
            }
            if (!TextUtils.isEmpty(positionProtocol.companyName)) {
                tvCompayName.setText(positionProtocol.companyName);
            } else {
                tvCompayName.setText("");
            }
            if (!TextUtils.isEmpty(positionProtocol.jobDesc)) {
                tvPositionContent.setText(positionProtocol.jobDesc);
            } else {
                tvPositionContent.setText("");
            }
            if (!TextUtils.isEmpty(positionProtocol.companyDesc)) {
                tvCompayDetail.setText(positionProtocol.companyDesc);
            } else {
                tvCompayDetail.setText("");
            }
            // Only the listed codes set text. Any other jobType, and likewise any unlisted
            // companySize below, leaves the view's current text unchanged.
            switch (positionProtocol.jobType) {
                case 0:
                    tvPostionType.setText("");
                    break;
                case 10:
                    tvPostionType.setText("实习");
                    break;
                case 20:
                    tvPostionType.setText("全职");
                    break;
                case 30:
                    tvPostionType.setText("兼职");
                    break;
            }
            switch (positionProtocol.companySize) {
                case 0:
                    tvManCount.setText("全部规模");
                    break;
                case 10:
                    tvManCount.setText("50人以下");
                    break;
                case 20:
                    tvManCount.setText("50-100人");
                    break;
                case 30:
                    tvManCount.setText("150-500人");
                    break;
                case 40:
                    tvManCount.setText("|500-2000人");
                    break;
                case 50:
                    tvManCount.setText("2000人以上");
                    break;
            }
            // The sent state and the send button's look are chosen together, so the button matches
            // the isSendResume flag the click handler checks.
            if (positionProtocol.isSendResume) {
                btSendResume.setText("已投递");
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSendResume.setBackground(getResources().getDrawable(R.drawable.check_btn_not_click));
                } else {
                    btSendResume.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_btn_not_click));
                }
            } else {
                btSendResume.setText("投递简历");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSendResume.setBackground(getResources().getDrawable(R.drawable.btn_corners_light_green_bg));
                } else {
                    btSendResume.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corners_light_green_bg));
                }
            }
        }
    }

    @Override
    public void postPositionSuccess(String message) {
        // Lets other screens on this tag refresh, and marks positionProtocol as sent.
        EventBus.getDefault().post("", "cn.position.update.data");
        // The flag is set on the shared object, so the send click handler now skips further taps.
        positionProtocol.isSendResume = true;
        jhProgressDialog.dismiss();
        btSendResume.setText("已投递");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btSendResume.setBackground(getResources().getDrawable(R.drawable.check_btn_not_click));
        } else {
            btSendResume.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_btn_not_click));
        }
        new StateDialog(this, StateView.State.SUCCESS).setMessage(message).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {

            }
        }).show();
    }

    @Override
    public void postPositionFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void favoritePositionSuccess(String message) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.position.update.data");
        // The flag is flipped locally without reading a new value from the reply, so it stays
        // correct only as long as each request toggles the server state once.
        positionProtocol.isFavorite = !positionProtocol.isFavorite;
        if (positionProtocol.isFavorite) {
            tbBKToolbar.getBtnRight().setImageResource(R.mipmap.ico_zwxq_ysc_d);
            // The message parameter is overwritten, so the text the presenter passed is replaced
            // by one of two fixed strings chosen by the new state.
            message = "收藏成功";
        } else {
            tbBKToolbar.getBtnRight().setImageResource(R.mipmap.ico_zwxq_sc_d);
            message = "已取消收藏";
        }
        new StateDialog(this, StateView.State.SUCCESS).setMessage(message).setOnFinish(new StateDialog.Callback() {
            @Override
            public void onFinish() {

            }
        }).show();
    }

    @Override
    public void favoritePositionFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void onLoginInvalid(String message) {
        // Unlike the other failure callbacks, this one only hides the progress dialog and shows no
        // toast.
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, message);
    }
}
