/*
 * Screen that loads a list of cities through VateApealPresenter and shows them in a grid; picking
 * one is handled by VateCityRecycleAdapter, which posts the choice and closes this screen. The
 * overridden setup methods supply the layout, the status container, the views and the load view,
 * and initData starts the fetch. The presenter reports back through getCitySuccess,
 * getCityOrManFailure or onNetworkFailure, and each of these switches the load view's status.
 */
package com.quararex.diandians.newProject.moudle.home.vate;

import android.support.v7.widget.GridLayoutManager;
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

public class VateCityActivity extends BaseActivity implements VateApealPresenter.IVateCityAndManView{
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    

    private VateApealPresenter vateApealPresenter;
    private VateCityRecycleAdapter vateCityRecycleAdapter;
    private List<VateCityProtocol> cityList = new ArrayList<>();
    private List<VateCityProtocol> manList = new ArrayList<>();
    private LoadDataView loadDataView;

    @Override
    protected int layoutId() {
        return R.layout.activity_vate_city_or_man;
    }


    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view->finish());
        // Pull-to-refresh only ends the refresh animation at once and does not reload, so the list
        // changes only through initData or the error view's retry.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        // Two columns are requested, but the adapter's span lookup gives every item the full span
        // count, so items lay out one per row.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
        vateCityRecycleAdapter = new VateCityRecycleAdapter(this);
        dataRcyclerView.setAdapter(vateCityRecycleAdapter);
        // Uses vateApealPresenter, so initPresenter must have run before this method.
        vateApealPresenter.getLeaveCity();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        // Tapping the error view asks for the cities again.
        this.loadDataView = loadDataView;
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            vateApealPresenter.getLeaveCity();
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
    public void getCitySuccess(List<VateCityProtocol> list) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        cityList.clear();
        if(list != null){
            cityList.addAll(list);
        }
        // The adapter copies the entries into its own list, so later changes to cityList do not
        // reach it without another setData.
        vateCityRecycleAdapter.setData(cityList);
    }

    @Override
    public void getManSuccess(List<VateCityProtocol> list) {

    }

    @Override
    public void getCityOrManFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onNetworkFailure(String errorMsg) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, errorMsg);
    }

    @Override
    public void onLoginInvalid(String msg) {

    }
}
