/*
 * Shows the list of leave principals a student can pick for a leave note, in a grid inside a
 * pull-to-refresh frame. initPresenter creates the presenter that initData then uses to request
 * the list, so the presenter must exist before initData runs. The presenter answers through the
 * IVateCityAndManView callbacks on the main thread. Success fills the adapter and marks the load
 * view as loaded, failures switch the load view to an error state with a toast, and the error
 * view's retry repeats the same request.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.vate.presenter.VateApealPresenter;
import com.quararex.diandians.newProject.moudle.home.vate.protocol.VateCityProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假条，请假负责人选择界面
 */
public class VateManActivity extends BaseActivity implements VateApealPresenter.IVateCityAndManView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;

    /**
     * Backing list for the grid: getManSuccess clears it and copies the principal list into it
     * before handing it to the adapter.
     */
    private List<VateCityProtocol> cityList = new ArrayList<>();
    private List<VateCityProtocol> manList = new ArrayList<>();
    private VateApealPresenter vateApealPresenter;
    private VateManRecycleAdapter vateCityRecycleAdapter;
    /**
     * Set in getLoadView; the success and failure callbacks all call it, so it must be assigned
     * before any response arrives.
     */
    private LoadDataView loadDataView;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_vate_city_or_man;
    }

    @Override
    protected void initView() {
        // The toolbar's left button closes the screen with no selection.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> this.finish());
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the content is scrolled to its top, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ends the refresh at once without requesting data again, so a pull only shows and
                // hides the header.
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // Two-column vertical grid, but the adapter's span lookup gives every item the full span
        // count, so each item fills a row.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));
        vateCityRecycleAdapter = new VateManRecycleAdapter(this);
        dataRcyclerView.setAdapter(vateCityRecycleAdapter);
        // The reply arrives in getManSuccess, getCityOrManFailure or onNetworkFailure.
        vateApealPresenter.getLeavePrincipal();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry from the error view resets the status to START and sends the same principal
        // request again.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            vateApealPresenter.getLeavePrincipal();
        });
    }

    @Override
    protected void initPresenter() {
        vateApealPresenter = new VateApealPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoginInvalid(String errorMessage) {

    }

    @Override
    public void onNetworkFailure(String message) {
        // No-network state plus a toast with the presenter's message.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void getCitySuccess(List<VateCityProtocol> cityProtocols) {

    }

    @Override
    public void getManSuccess(List<VateCityProtocol> manProtocols) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // Clearing first means an empty reply leaves the grid empty instead of showing stale
        // entries.
        cityList.clear();
        if (!manProtocols.isEmpty()) {
            cityList.addAll(manProtocols);
        }
        // The adapter copies the list into its own, so later changes to cityList need another
        // setData call.
        vateCityRecycleAdapter.setData(cityList);
    }

    @Override
    public void getCityOrManFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, msg);
    }
}
