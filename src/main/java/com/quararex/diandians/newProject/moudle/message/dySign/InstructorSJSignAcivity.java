/*
 * Shows the roll-call records for the practiceId passed in the launching intent. initData
 * registers with EventBus, installs a two-column grid with the list adapter and starts a load.
 * SignPresenter.getPractiveGroup answers through one of the view callbacks, each of which ends the
 * pull-to-refresh and sets the LoadDataView status. Pull-to-refresh, the error view's retry and an
 * update event all reload through getData, and a close event finishes the page. onDestroy
 * unregisters from EventBus and destroys the presenter.
 */
package com.quararex.diandians.newProject.moudle.message.dySign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class InstructorSJSignAcivity extends BaseActivity implements SignPresenter.IRollSignPresenterView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    private InstructorListRecycleAdapter courseChangeRecycleAdapter;
    private LoadDataView loadDataView;
    private List<RollCallProtocol> approvalProtocols = new ArrayList<>();
    private SignPresenter approvalPresenter;
    /**
     * Overwritten in initData by the intent extra, which is null when the extra is absent.
     */
    private String practiceId = "";

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // A retry first puts the page back in the loading state, then reloads.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Uses two spans, but the adapter's span lookup makes every row fill the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
        dataRcyclerView.setLayoutManager(layoutManager);
        courseChangeRecycleAdapter = new InstructorListRecycleAdapter(this);
        dataRcyclerView.setAdapter(courseChangeRecycleAdapter);
        practiceId = getIntent().getStringExtra("practiceId");
        // loadDataView must already be set through getLoadView before this runs, since it is used
        // here directly.
        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_practice_approval;
    }

    @Override
    protected void initPresenter() {
        approvalPresenter = new SignPresenter(this);
    }

    /**
     * Every reload path goes through here; the presenter from initPresenter must exist before it
     * is called.
     */
    public void getData() {
        approvalPresenter.getPractiveGroup(practiceId);
    }

    @Override
    public void getRollCallListSuccess(List<RollCallProtocol> rollCallProtocols) {
        // The status is set to success first, so an empty result can then switch it to the empty
        // state.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        approvalProtocols.clear();
        if (!rollCallProtocols.isEmpty()) {
            approvalProtocols.addAll(rollCallProtocols);
        }
        // The adapter is always given isLoadMore false, so its footer is the no-more view.
        courseChangeRecycleAdapter.setData(false, approvalProtocols);
        if (approvalProtocols.size() == 0) {
            // With no records, the empty state shows the image set in getLoadView, with its text
            // hidden.
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getRollCallListFailure(String msg) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onLoginInvalid(String msg) {
        pullToRefreshView.refreshComplete();
        // An invalid login shows the message but leaves the content in the success state, not an
        // error state.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this, msg);

    }

    @Override
    public void onNetworkFailure(String msg) {
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, msg);
    }

    /**
     * Events tagged cn.common.update.data trigger a reload on the main thread; the string payload
     * is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void onReshData(String msg) {
        getData();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.page.close")
    public void onPageClose(String psw) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        approvalPresenter.destroy();
    }

}
