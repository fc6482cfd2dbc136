/*
 * Loads a list of position groups through MajorsPresenter and shows them with MajorsRecycleAdapter
 * inside a two-column grid. initData sets up the list and asks the presenter for positions, and
 * pull-to-refresh or the retry action on the load view clears the accumulated list and asks again.
 * The position-list and shared error callbacks stop the refresh spinner and switch the
 * LoadDataView between loading, empty, success, failure and no-network states, while the
 * major-list callbacks do nothing here. The presenter is released in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.eye;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.eye.presenter.MajorsPresenter;
import com.quararex.diandians.newProject.moudle.eye.presenter.view.IMajorsView;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业解读
 */

public class PositionListActivity extends BaseActivity implements IMajorsView {


    /**
     * Accumulates results across callbacks, and every reload path clears it first because
     * getPositionListSuccess appends rather than replaces.
     */
    public List<MajorListProtocol> mMajorListProtocols = new ArrayList<>();
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.swipeRefreshLayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.majorsRecyclerView)
    RecyclerView majorsRecyclerView;
    private MajorsRecycleAdapter majorsRecycleAdapter;
    private MajorsPresenter majorsPresenter;
    private LoadDataView loadDataView;

    @Override
    protected int layoutId() {
        return R.layout.activity_major_list;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // Hands the bound linLoading container over as the host for the load-state view.
        return linLoading;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> PositionListActivity.this.finish());
        tbBKToolbar.getTvTitle().setText("职业解读");
        DianTool.refresh(swipeRefreshLayout, PositionListActivity.this);
        // Clearing before the request keeps the appended results from doubling up when the new
        // list arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mMajorListProtocols.clear();
            majorsPresenter.getPositions();
        });
    }

    @Override
    protected void initData() {
        // Two spans, but the adapter's span lookup makes each group fill both, so groups appear
        // one per row.
        majorsRecyclerView.setLayoutManager(new GridLayoutManager(PositionListActivity.this, 2, GridLayoutManager.VERTICAL, false));
        // The display width goes to the adapter and on to each inner adapter, and flag 1 is passed
        // through unchanged.
        majorsRecycleAdapter = new MajorsRecycleAdapter(this, getWindowManager().getDefaultDisplay().getWidth(), 1);
        majorsRecyclerView.setAdapter(majorsRecycleAdapter);
        // loadDataView is assigned only in getLoadView, so that must have run before this line.
        loadDataView.changeStatusView(ViewStatus.START);
        majorsPresenter.getPositions();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry mirrors pull-to-refresh but also puts the view back into its loading state before
        // requesting.
        this.loadDataView.setErrorListner(v -> {
            mMajorListProtocols.clear();
            PositionListActivity.this.loadDataView.changeStatusView(ViewStatus.START);
            majorsPresenter.getPositions();
        });
    }

    @Override
    protected void initPresenter() {
        majorsPresenter = new MajorsPresenter(this);
    }

    @Override
    public void getMajorListSuccess(List<MajorListProtocol> majorListProtocols) {
    }

    @Override
    public void getMajorFailure(String message) {
    }

    @Override
    public void getMajorFiveListSuccess(List<MajorProtocol> majorListProtocols) {
    }

    @Override
    public void getMajorFiveFailure(String message) {
    }

    @Override
    public void getPositionListSuccess(List<MajorListProtocol> majorListProtocols) {
        swipeRefreshLayout.setRefreshing(false);
        // A null result counts as no new items, so the screen falls to the empty state if nothing
        // was loaded before.
        if (majorListProtocols != null) {
            mMajorListProtocols.addAll(majorListProtocols);
        }
        // setData copies the list, so the adapter does not share mMajorListProtocols.
        majorsRecycleAdapter.setData(mMajorListProtocols);
        if (mMajorListProtocols.isEmpty()) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        } else {
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void getPositionListFailure(String message) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.FAILURE);
    }

    @Override
    public void onLoginInvalid(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // An invalid login ends loading in the success state without touching the list.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String message) {
        swipeRefreshLayout.setRefreshing(false);
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    @Override
    public void getPositionFiveListSuccess(List<MajorProtocol> majorProtocols) {

    }

    @Override
    public void getPositionFiveListFailure(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so destroy is called only on a presenter that was actually created.
        if (majorsPresenter != null) {
            majorsPresenter.destroy();
        }
    }

}
