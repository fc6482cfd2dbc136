/*
 * Lists the user's orders in a two-column grid that can be pulled down to reload. The orders are
 * fetched through OrderPresenter and the outcome is shown on a LoadDataView. initData builds the
 * grid and starts the first load when the arguments allow it. getData remembers the payment state,
 * so the retry button and pull-to-refresh repeat the same query. The presenter callbacks then
 * switch the LoadDataView between success, empty, failure and no-network states, end any running
 * refresh, and toast error messages.
 */
package com.quararex.diandians.newProject.moudle.home.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.order.presenter.OrderPresenter;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderCreateSucessProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderDeatilProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderListProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ---------订单列表界面
 */

public class OrderFragment extends BaseFragment implements OrderPresenter.IOrderView {
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.orderRecyclerView)
    RecyclerView orderRecyclerView;

    private OrderPresenter orderPresenter;
    private OrdersRecycleAdapter ordersRecycleAdapter;
    /**
     * Holds the last filter given to getData. It stays null until getData runs, and the retry
     * button and pull-to-refresh send it unchanged.
     */
    private String paymentState;

    /**
     * Fragment.instantiate builds the fragment through its no-argument constructor and attaches
     * args as its arguments, which Android keeps when the fragment is recreated.
     */
    public static OrderFragment newInstance(Context context, Bundle args) {
        return (OrderFragment) Fragment.instantiate(context, OrderFragment.class.getName(), args);
    }

    private LoadDataView loadDataView;
    /**
     * This same list instance is handed to the adapter. It is cleared and refilled only when a
     * response with non-null data arrives, and its size decides whether the empty state appears.
     */
    private List<OrderProtocol> orderProtocols = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        orderRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        ordersRecycleAdapter = new OrdersRecycleAdapter(getActivity());
        orderRecyclerView.setAdapter(ordersRecycleAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so a bundle without OrderFalg still starts
            // the first load. A null bundle loads nothing and leaves paymentState null.
            int flag = bundle.getInt("OrderFalg");
            if (flag == 0) {
                // The value "50" also becomes the stored paymentState that later retries and
                // refreshes reuse.
                getData("50");
            }
        }
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Retry shows the loading state again and repeats the last query with the stored
        // paymentState.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getData(paymentState);
        });
    }

    @Override
    protected void initView() {
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Builds the same parameters as getData but does not switch the LoadDataView to
                // START. The pull ends through refreshComplete in the list success and error
                // callbacks below.
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("paymentState", paymentState);
                requestParams.put("pageNumber", "1");
                // 2147483647 is Integer.MAX_VALUE, so a single request for page 1 asks for every
                // order at once and no later pages are fetched.
                requestParams.put("pageSize", "2147483647");
                orderPresenter.getPersoncost(requestParams);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the content can be pulled down, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void initPresenter() {
        orderPresenter = new OrderPresenter(this);
    }

    /**
     * Uses loadDataView and orderPresenter directly, so getLoadView and initPresenter must already
     * have run.
     */
    public void getData(String paymentState) {
        this.paymentState = paymentState;
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("paymentState", paymentState);
        requestParams.put("pageNumber", "1");
        requestParams.put("pageSize", "2147483647");
        loadDataView.changeStatusView(ViewStatus.START);
        orderPresenter.getPersoncost(requestParams);
    }

    @Override
    public void getPersoncostSuccess(OrderListProtocol orderListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // A null response or null data keeps the previous list. For example, with 3 orders shown
        // and data null, those 3 stay on screen under SUCCESS.
        if (orderListProtocol != null && orderListProtocol.data != null) {
            orderProtocols.clear();
            orderProtocols.addAll(orderListProtocol.data);
            ordersRecycleAdapter.setData(orderProtocols);
        }
        // Reached for an empty data array, or for missing data when nothing was loaded before.
        // setFirstLoad is applied before the EMPTY state.
        if (orderProtocols.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void getPersoncostDetailSuccess(OrderDeatilProtocol orderDeatilProtocol) {

    }

    @Override
    public void getPersoncostDetailFailure(String message) {

    }

    @Override
    public void createorderSuccess(OrderCreateSucessProtocol orderListProtocol) {

    }

    @Override
    public void createorderFailure(String message) {

    }

    @Override
    public void getPersoncostFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void onLoginInvalid(String message) {
        // An invalid login is shown as SUCCESS rather than as an error view, and then
        // showLoginOther is called with the message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), message);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        orderPresenter.destroy();
    }
}
