/*
 * Shows a receipt after a successful payment, built only from two serialized objects passed as
 * intent extras. One holds the payment response with the amount, trade numbers and timestamp; the
 * other holds the order detail with the seller, subject and description. updateUi copies those
 * values into the text views and falls back to a plain heading on any exception. Leaving the
 * screen, by the system back key or either toolbar button, posts two tagged events on the default
 * EventBus.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.order.presenter.OrderPresenter;
import com.quararex.diandians.newProject.moudle.home.order.protocol.AlipaySucessProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderDeatilProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.PaySucessProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import org.simple.eventbus.EventBus;

public class OrderPaySuccessActivity extends BaseActivity implements OrderPresenter.IPaySuccessView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.tvOrderUser)
    TextView tvOrderUser;
    @BindView(R.id.tvOrderSchoolName)
    TextView tvOrderSchoolName;
    @BindView(R.id.tvOrderName)
    TextView tvOrderName;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tvOrderDate)
    TextView tvOrderDate;
    @BindView(R.id.tvOrderAmount)
    TextView tvOrderAmount;
    @BindView(R.id.tvOrderZFBNo)
    TextView tvOrderZFBNo;
    @BindView(R.id.tvOrderContent)
    TextView tvOrderContent;

    private LoadDataView loadDataView;

    private AlipaySucessProtocol alipaySucessProtocol = null;
    /**
     * Both are read from intent extras in initData. Either may be null when the starting intent
     * lacks it, a case updateUi absorbs in its catch.
     */
    private OrderDeatilProtocol orderDeatilProtocol = null;

    @Override
    protected int layoutId() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener((view -> {
            onBackPressed();
        }));
        tbBKToolbar.getTvRight().setText("完成");
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        // Both toolbar buttons route through onBackPressed, so the exit events are posted however
        // the screen is left.
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    protected void initData() {
        alipaySucessProtocol = (AlipaySucessProtocol) getIntent().getSerializableExtra("alipaySucessProtocol");
        orderDeatilProtocol = (OrderDeatilProtocol) getIntent().getSerializableExtra("orderDeatilProtocol");
        // The screen is filled once from the extras; no request is made here.
        updateUi();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    private void updateUi() {
        try {
            // With a total_amount of "12.50", the heading gets ￥12.50元 appended and tvOrderAmount
            // reads ￥12.50. An empty or null amount gives only the plain heading.
            if (!TextUtils.isEmpty(alipaySucessProtocol.alipay_trade_app_pay_response.total_amount)) {
                tvOrderUser.setText("支付成功￥" + alipaySucessProtocol.alipay_trade_app_pay_response.total_amount + "元");
            } else {
                tvOrderUser.setText("支付成功");
            }
            tvOrderSchoolName.setText("收款账户：" + orderDeatilProtocol.sellerName);
            tvOrderName.setText(String.valueOf(orderDeatilProtocol.paymentSubjectName));
            tvOrderNumber.setText(String.valueOf(alipaySucessProtocol.alipay_trade_app_pay_response.out_trade_no));
            tvOrderDate.setText(String.valueOf(alipaySucessProtocol.alipay_trade_app_pay_response.timestamp));
            tvOrderAmount.setText("￥" + alipaySucessProtocol.alipay_trade_app_pay_response.total_amount);
            tvOrderZFBNo.setText(alipaySucessProtocol.alipay_trade_app_pay_response.trade_no);
            tvOrderContent.setText(String.valueOf(orderDeatilProtocol.payDesc));
        } catch (Exception e) {
            e.printStackTrace();
            tvOrderUser.setText("支付成功");
        }
    }

    @Override
    public void getPaySuccess(PaySucessProtocol alipaySucessProtocol) {
        // These callbacks only change the state of loadDataView and toast the message. The views
        // filled by updateUi are not touched.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getPayFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void onLoginInvalid(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts an empty-string payload under two tags on the default bus, so subscribers registered
     * for those tags are notified each time this screen is left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post("", "cn.order.fresh");
        EventBus.getDefault().post("", "cn.page.close");
        finish();
    }
}
