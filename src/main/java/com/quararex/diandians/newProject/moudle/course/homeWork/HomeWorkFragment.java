/*
 * Shows one homework tab: it asks HomeWorkPresenter for every work of one state in one class and
 * fills HomeWorkRecycleAdapter with the reply. The rows live in homeWorkProtocolList, which
 * outlives the view. value holds the last search text, so pull-to-refresh and the error view's
 * retry repeat the same query. Each presenter callback first checks that the recycler view is
 * bound, then ends the refresh and moves the load view to the matching status. getData does
 * nothing until both the presenter and the recycler view exist.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.presenter.HomeWorkPresenter;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkProtocol;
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
 * One homework tab of a class: flag 0 未交, 1 未批, 2 已批. The server names these three states
 * 10, 20 and 30, the same codes getWorkState answers, so the list is asked for with state
 * (flag + 1) * 10. Rows open HomeWorkContentActivity through HomeWorkRecycleAdapter.
 */
public class HomeWorkFragment extends BaseFragment implements HomeWorkPresenter.IHomeWorkView {

    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    private LoadDataView loadDataView;
    private HomeWorkPresenter homeWorkPresenter;
    private HomeWorkRecycleAdapter homeWorkRecycleAdapter;
    private List<HomeWorkProtocol> homeWorkProtocolList = new ArrayList<>();
    /**
     * 0 未交, 1 未批, 2 已批; also the state the adapter shows its rows in.
     */
    private int flag = 0;
    private String groupInfoId = "";
    /**
     * Last search text (作业名称), reused by pull-to-refresh and retry.
     */
    private String value = "";

    /**
     * Builds the fragment through Fragment.instantiate with args as its arguments; initData reads
     * flag and groupInfoId from them.
     */
    public static HomeWorkFragment newInstance(Context context, Bundle args) {
        return (HomeWorkFragment) Fragment.instantiate(context, HomeWorkFragment.class.getName(), args);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    protected void initView() {
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(value);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry shows the loading state, then repeats the last search.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            getData(value);
        });
    }

    @Override
    protected void initPresenter() {
        homeWorkPresenter = new HomeWorkPresenter(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // flag defaults to 0 (未交); groupInfoId becomes null when missing, and getData then
            // sends it as an empty string.
            flag = bundle.getInt("flag", 0);
            groupInfoId = bundle.getString("groupInfoId");
        }
        // A one-column grid, which lays out like a plain vertical list.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        homeWorkRecycleAdapter = new HomeWorkRecycleAdapter(getActivity(), flag);
        dataRcyclerView.setAdapter(homeWorkRecycleAdapter);
        // Shows the rows kept from an earlier view of this page (the pager may rebuild it).
        homeWorkRecycleAdapter.setData(homeWorkProtocolList);
        loadDataView.changeStatusView(ViewStatus.START);
        // Loads with any search text that was stored before the view existed.
        getData(value);
    }

    /**
     * Reloads this tab filtered by the work name. Before the page's view exists (or after it is
     * gone) only the text is kept; initData then loads with it.
     */
    public void getData(String value) {
        // Null search text is stored as empty so it can be sent as workName.
        this.value = value == null ? "" : value;
        if (homeWorkPresenter == null || dataRcyclerView == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("groupInfoId", TextUtils.isEmpty(groupInfoId) ? "" : groupInfoId);
        // Worked example: flag 1 (未批) sends state "20" and flag 2 sends "30".
        map.put("state", (flag + 1) * 10 + "");
        map.put("workName", this.value);
        // Always page 1, with the largest int as page size, so one request asks for all matching
        // works and this fragment never asks for a second page.
        map.put("pageNumber", "1");
        map.put("pageSize", Integer.MAX_VALUE + "");
        homeWorkPresenter.getHomeWorkList(map);
    }

    @Override
    public void getHomeWorkSuccess(List<HomeWorkProtocol> mHomeWorkProtocol) {
        // Replies that arrive after the view is gone are ignored.
        if (dataRcyclerView == null) {
            return;
        }
        // SUCCESS is set first so an empty reply can switch to EMPTY below.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // The list is replaced, not appended, because every request fetches everything.
        homeWorkProtocolList.clear();
        if (mHomeWorkProtocol != null) {
            homeWorkProtocolList.addAll(mHomeWorkProtocol);
        }
        homeWorkRecycleAdapter.setData(homeWorkProtocolList);
        // An empty reply, null included, shows the empty view with 暂无作业.
        if (homeWorkProtocolList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setText("暂无作业");
        }
    }

    @Override
    public void getHomeWorkFailure(String msg) {
        if (dataRcyclerView == null) {
            return;
        }
        pullToRefreshView.refreshComplete();
        // The old rows stay in the adapter under the failure view; only the status changes.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onNetworkFailure(String message) {
        if (dataRcyclerView == null) {
            return;
        }
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(getActivity(), message);
    }

    @Override
    public void onLoginInvalid(String message) {
        if (dataRcyclerView == null) {
            return;
        }
        pullToRefreshView.refreshComplete();
        // The load view leaves the loading state before showLoginOther is called with the message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending request; the presenter stays usable when the pager rebuilds the view.
        homeWorkPresenter.destroy();
        super.onDestroyView();
    }
}
