/*
 * Shows one fee item (缴费项) and lets the user pay what is still owed. initData reads personCostId,
 * sets up the two-column list of paid bills and asks OrderPresenter for the detail. On success the
 * result is stored in orderDeatilProtocol and fills every view. The pay-all or part choice in
 * payAll and the amount typed in etOrderBFAmount feed payAmount, which drives both the total shown
 * and the amount toPay checks. toPay asks the presenter to create an order, and on success Alipay
 * is opened. A "cn.page.close" bus event closes the screen, and onDestroy undoes the bus
 * registration.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.order.presenter.OrderPresenter;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderCreateSucessProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderDeatilProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderListProtocol;
import com.quararex.diandians.newProject.utils.MoneyTextWatcher;
import com.quararex.diandians.newProject.utils.StringUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * ---------订单详情：缴费项目、金额、已付账单；待付款和待补缴的订单可以全额或部分支付。
 * 支付先在服务器创建订单，再交给支付宝（外部应用，和订单列表一样打开支付宝的固定地址）。
 * extra "personCostId" 是缴费项 id。
 */
public class OrderDetailActivity extends BaseActivity implements OrderPresenter.IOrderView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tvOrderUser)
    TextView tvOrderUser;
    @BindView(R.id.tvOrderSchoolName)
    TextView tvOrderSchoolName;
    @BindView(R.id.tvOrderState)
    TextView tvOrderState;
    @BindView(R.id.tvOrderName)
    TextView tvOrderName;
    @BindView(R.id.tvOrderContent)
    TextView tvOrderContent;
    @BindView(R.id.tvOrderLiveTime)
    TextView tvOrderLiveTime;
    @BindView(R.id.tvOrderEndTime)
    TextView tvOrderEndTime;
    @BindView(R.id.linYFZD)
    LinearLayout linYFZD;
    @BindView(R.id.orderRecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.tvOrderReceivableAmount)
    TextView tvOrderReceivableAmount;
    @BindView(R.id.tvOrderActualAmount)
    TextView tvOrderActualAmount;
    @BindView(R.id.tvOrderArrearsAmount)
    TextView tvOrderArrearsAmount;
    @BindView(R.id.tvOrderLowAmount)
    TextView tvOrderLowAmount;
    @BindView(R.id.tvOrderAmount)
    TextView tvOrderAmount;
    @BindView(R.id.imageViewSelected)
    ImageView imageViewSelected;
    @BindView(R.id.imageViewPayAllSelected)
    ImageView imageViewPayAllSelected;
    @BindView(R.id.imageViewBFSelected)
    ImageView imageViewBFSelected;
    @BindView(R.id.relativeBfAmount)
    LinearLayout relativeBfAmount;
    @BindView(R.id.etOrderBFAmount)
    EditText etOrderBFAmount;
    @BindView(R.id.tvLowContent)
    TextView tvLowContent;
    @BindView(R.id.tvPayAmount)
    TextView tvPayAmount;
    @BindView(R.id.relativePay)
    RelativeLayout relativePay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.relativeCanFQ)
    RelativeLayout relativeCanFQ;
    @BindView(R.id.relativeCanALLPay)
    RelativeLayout relativeCanALLPay;
    @BindView(R.id.linYWJ)
    LinearLayout linYWJ;
    @BindView(R.id.linISPay)
    LinearLayout linISPay;
    @BindView(R.id.relateMayPay)
    RelativeLayout relateMayPay;
    @BindView(R.id.linLoading)
    RelativeLayout linLoading;
    @BindView(R.id.relateLowPay)
    RelativeLayout relateLowPay;

    /**
     * 支付宝的固定支付地址，和订单列表里的"去支付"相同
     */
    private static final String ALIPAY_URL = "alipays://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2FQR_CODE_PLACEHOLDER%3F_s%3Dweb-other";

    /**
     * Supplied by getLoadView and used by initData and every callback to switch between loading,
     * error and content states, so it must be set before initData runs.
     */
    private LoadDataView loadDataView;
    private OrderPresenter orderPresenter;
    private OrdersDetailListRecycleAdapter ordersDetailListRecycleAdapter;
    private JHProgressDialog jhProgressDialog;
    private String personCostId;
    /**
     * Null until the first successful load; payAmount and toPay return early while it is null, so
     * tapping pay before the data arrives does nothing.
     */
    private OrderDeatilProtocol orderDeatilProtocol;
    /**
     * true 全额支付，false 部分支付
     */
    private boolean payAll = true;

    @Override
    protected int layoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initPresenter() {
        orderPresenter = new OrderPresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry after an error: shows the loading state again and repeats the same request with
        // the stored personCostId.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            orderPresenter.getPersoncostDetail(personCostId);
        });
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(false);
        imageViewSelected.setImageResource(R.mipmap.ico_plxg_xz);
        relativeCanALLPay.setOnClickListener(view -> selectPayAll(true));
        relativeCanFQ.setOnClickListener(view -> selectPayAll(false));
        // Two watchers are added to the same field, MoneyTextWatcher first, then one that
        // recomputes the total after each edit, so the shown total follows every change of the
        // part-payment amount.
        etOrderBFAmount.addTextChangedListener(new MoneyTextWatcher(etOrderBFAmount));
        etOrderBFAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPayAmount();
            }
        });
        tvPay.setOnClickListener(view -> toPay());
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so onPageClose can close this screen for
        // as long as it exists.
        EventBus.getDefault().register(this);
        // Null if the extra is missing; it is still sent to the presenter as it is.
        personCostId = getIntent().getStringExtra("personCostId");
        orderRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list moves with the outer ScrollView instead of
        // scrolling on its own.
        orderRecyclerView.setNestedScrollingEnabled(false);
        ordersDetailListRecycleAdapter = new OrdersDetailListRecycleAdapter(this);
        orderRecyclerView.setAdapter(ordersDetailListRecycleAdapter);
        loadDataView.changeStatusView(ViewStatus.START);
        orderPresenter.getPersoncostDetail(personCostId);
    }

    @Override
    public void getPersoncostDetailSuccess(OrderDeatilProtocol protocol) {
        // A null payload counts as a failure (error view plus a toast), and orderDeatilProtocol
        // keeps its earlier value.
        if (protocol == null) {
            loadDataView.changeStatusView(ViewStatus.FAILURE);
            ToastUtils.showShort(this, "数据为空");
            return;
        }
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        orderDeatilProtocol = protocol;
        tvOrderUser.setText("缴费人：" + text(protocol.buyerName));
        tvOrderSchoolName.setText("收款账户：" + text(protocol.sellerName));
        tvOrderName.setText(text(protocol.paymentSubjectName));
        tvOrderContent.setText(text(protocol.payDesc));
        tvOrderLiveTime.setText("发布时间：" + text(protocol.publishDate));
        tvOrderEndTime.setText("截止时间：" + text(protocol.lastDate));
        tvOrderReceivableAmount.setText("￥" + StringUtils.formatMoney(protocol.shouldPay));
        tvOrderActualAmount.setText("￥" + StringUtils.formatMoney(protocol.hasPay));
        tvOrderArrearsAmount.setText("￥" + StringUtils.formatMoney(protocol.owedPay));
        // The amount line shows owedPay, the full debt, which is also what the pay-all option
        // charges.
        tvOrderAmount.setText("￥" + StringUtils.formatMoney(protocol.owedPay));

        // 10-待付款 20-已付款但未结清 30-已结清；发布状态 70 为已过期
        boolean expired = protocol.publishState == 70;
        // Example: paymentState 20 with publishState 70 shows 已过期 in the 补缴 colour; state 30
        // ignores expiry, and any other state clears the text.
        switch (protocol.paymentState) {
            case 10:
                tvOrderState.setText(expired ? "已过期" : "等待付款");
                tvOrderState.setTextColor(getResources().getColor(R.color.order_wfk));
                break;
            case 20:
                tvOrderState.setText(expired ? "已过期" : "等待补缴");
                tvOrderState.setTextColor(getResources().getColor(R.color.order_qf));
                break;
            case 30:
                tvOrderState.setText("已结清");
                tvOrderState.setTextColor(getResources().getColor(R.color.order_ywj));
                break;
            default:
                tvOrderState.setText("");
                break;
        }
        linYWJ.setVisibility(protocol.paymentState == 30 ? View.VISIBLE : View.GONE);

        // Paid bills appear only when orderList has items; otherwise the section is hidden and the
        // adapter keeps whatever it held before.
        if (protocol.orderList != null && protocol.orderList.size() > 0) {
            linYFZD.setVisibility(View.VISIBLE);
            ordersDetailListRecycleAdapter.setData(protocol.orderList);
        } else {
            linYFZD.setVisibility(View.GONE);
        }

        // Example: state 20, publishState 60 and owedPay 150 give canPay true; the same with
        // owedPay 0 or publishState 70 gives false, which hides the pay area and the button.
        boolean canPay = (protocol.paymentState == 10 || protocol.paymentState == 20) && !expired && protocol.owedPay > 0;
        linISPay.setVisibility(canPay ? View.VISIBLE : View.GONE);
        relativePay.setVisibility(canPay ? View.VISIBLE : View.GONE);
        // 有最低支付金额且小于欠费时，可以只付一部分（不少于最低金额）
        boolean canPart = protocol.smallPay > 0 && protocol.smallPay < protocol.owedPay;
        // Example: smallPay 50 and owedPay 150 show the part option; smallPay 0 or 150 hides it,
        // leaving only full payment.
        relativeCanFQ.setVisibility(canPart ? View.VISIBLE : View.GONE);
        relateLowPay.setVisibility(canPart ? View.VISIBLE : View.GONE);
        tvOrderLowAmount.setText("￥" + StringUtils.formatMoney(protocol.smallPay));
        tvLowContent.setText("最低支付金额￥" + StringUtils.formatMoney(protocol.smallPay) + "，最多￥" + StringUtils.formatMoney(protocol.owedPay));
        relateMayPay.setVisibility(canPay ? View.VISIBLE : View.GONE);
        // Every load resets the choice to full payment, which hides the part-amount row and
        // refreshes the total.
        selectPayAll(true);
    }

    @Override
    public void getPersoncostDetailFailure(String error) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, error);
    }

    /**
     * Keeps the two choice icons opposite to each other and shows the input row only for part
     * payment; it ends with showPayAmount, so the total always matches the choice.
     */
    private void selectPayAll(boolean payAll) {
        this.payAll = payAll;
        imageViewPayAllSelected.setImageResource(payAll ? R.mipmap.ico_plxg_xz : R.mipmap.ico_plxg_wxz);
        imageViewBFSelected.setImageResource(payAll ? R.mipmap.ico_plxg_wxz : R.mipmap.ico_plxg_xz);
        relativeBfAmount.setVisibility(payAll ? View.GONE : View.VISIBLE);
        showPayAmount();
    }

    /**
     * 本次要付的金额：全额为欠费金额，部分支付为输入的金额；读不出时为 -1
     */
    private double payAmount() {
        if (orderDeatilProtocol == null) {
            return -1;
        }
        if (payAll) {
            return orderDeatilProtocol.owedPay;
        }
        // Any text that does not parse, including an empty field, yields -1. Example: "80.5" gives
        // 80.5, "" gives -1.
        try {
            return Double.parseDouble(etOrderBFAmount.getText().toString().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private void showPayAmount() {
        double amount = payAmount();
        // A -1 from payAmount is shown as zero instead of a negative total.
        tvPayAmount.setText("合计：￥" + StringUtils.formatMoney(amount < 0 ? 0 : amount));
    }

    private void toPay() {
        if (orderDeatilProtocol == null) {
            return;
        }
        // Example with smallPay 50, owedPay 150 and part payment: 30 is refused as below the
        // minimum, 200 as above the debt, and 80 goes on. With full payment the amount is owedPay
        // and only the final check applies.
        double amount = payAmount();
        if (!payAll) {
            if (amount <= 0) {
                ToastUtils.showShort(this, "请输入支付金额");
                return;
            }
            if (amount < orderDeatilProtocol.smallPay) {
                ToastUtils.showShort(this, "支付金额不能少于￥" + StringUtils.formatMoney(orderDeatilProtocol.smallPay));
                return;
            }
            if (amount > orderDeatilProtocol.owedPay) {
                ToastUtils.showShort(this, "支付金额不能多于￥" + StringUtils.formatMoney(orderDeatilProtocol.owedPay));
                return;
            }
        }
        // Catches full payment of a zero debt; for part payment the checks above have already
        // covered this case.
        if (amount <= 0) {
            ToastUtils.showShort(this, "没有需要支付的金额");
            return;
        }
        // The dialog stays up until createorderSuccess, createorderFailure, onLoginInvalid or
        // onNetworkFailure dismisses it.
        jhProgressDialog.show();
        // The id from the server's detail takes precedence; the intent extra is used only when
        // that id is empty.
        orderPresenter.createorder(TextUtils.isEmpty(orderDeatilProtocol.personalCostId) ? personCostId : orderDeatilProtocol.personalCostId, amount);
    }

    /**
     * 订单已创建：交给支付宝完成支付，没有装支付宝时打开支付宝网页
     */
    @Override
    public void createorderSuccess(OrderCreateSucessProtocol data) {
        jhProgressDialog.dismiss();
        try {
            // parseUri with URI_INTENT_SCHEME turns the fixed Alipay address into an Intent. If
            // parsing or starting fails, the catch opens Alipay's web page instead and shows an
            // install hint.
            Intent intent = Intent.parseUri(ALIPAY_URL, Intent.URI_INTENT_SCHEME);
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://ds.alipay.com/?from=mobileweb"));
            // A second try/catch so that a device with no app for the web page does not crash
            // either; the install hint is shown in both cases.
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            ToastUtils.showShort(this, "请安装支付宝客户端");
        }
    }

    @Override
    public void createorderFailure(String s) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, s);
    }

    @Override
    public void getPersoncostSuccess(OrderListProtocol protocol) {

    }

    @Override
    public void getPersoncostFailure(String error) {

    }

    @Override
    public void onLoginInvalid(String message) {
        jhProgressDialog.dismiss();
        // Clears any loading state on the page before showLoginOther takes over.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        // Shared by the detail load and order creation, so a network failure while paying also
        // switches the page to the no-network view.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    /**
     * 支付完成页关闭时一起关闭
     */
    @Subscriber(tag = "cn.page.close", mode = ThreadMode.MAIN)
    public void onPageClose(String data) {
        finish();
    }

    private static String text(String value) {
        // Treats null, empty and the literal text "null" as blank, so missing server fields show
        // nothing instead of the word null.
        return TextUtils.isEmpty(value) || "null".equals(value) ? "" : value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the bus and destroys the presenter after the superclass teardown.
        EventBus.getDefault().unregister(this);
        orderPresenter.destroy();
    }
}
