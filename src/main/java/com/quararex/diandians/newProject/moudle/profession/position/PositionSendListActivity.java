/*
 * Shows the user's job application history as a paged list, with pull-to-refresh and loading more
 * when scrolled to the bottom. initView sets up the toolbar and refresh handler, and initData
 * builds the grid and adapter and requests page 1. Because of that request, the presenter from
 * initPresenter and the view from getLoadView must already exist. The presenter answers through
 * the IPositionView callbacks, which share page and isLoding with the refresh handler and
 * OnBottom. A refresh resets page to 1, OnBottom advances it only while isLoding is set, a
 * successful reply recomputes isLoding from the total page count, and a failure rolls page back.
 * After each successful reply, the whole accumulated list goes to the adapter.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.profession.position.presenter.PositionPresenter;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionListProtocol;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionProtocol;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionSendListActivity extends BaseActivity implements PositionPresenter.IPositionView, BottomRecyclerView.OnBottomListener {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    private LoadDataView loadDataView;
    /**
     * Holds every page loaded so far, and is cleared only when a page-1 reply arrives.
     */
    private List<PositionProtocol> positionProtocolList = new ArrayList<>();
    private PositionListRecycleAdapter positionListRecycleAdapter;
    /**
     * page is 1-based and is sent as pageNumber; limit is sent as pageSize.
     */
    public int page = 1;
    public int limit = 10;
    /**
     * True while another page may be requested.
     */
    private boolean isLoding;
    private PositionPresenter positionPresenter;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_sc_td_list;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvTitle().setText("职位投递记录");
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            this.finish();
        });

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts again from page 1, and the list is replaced only when
                // that reply arrives.
                page = 1;
                getPositionList();
            }
        });
    }

    @Override
    protected void initData() {
        dataRcyclerView.setOnBottomListener(this);
        // The grid has two columns, but the adapter gives every row both spans, so there is one
        // posting per row.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(PositionSendListActivity.this, 2, OrientationHelper.VERTICAL, false));
        positionListRecycleAdapter = new PositionListRecycleAdapter(this);
        dataRcyclerView.setAdapter(positionListRecycleAdapter);
        // The start status stays until the first reply comes through one of the callbacks.
        loadDataView.changeStatusView(ViewStatus.START);
        getPositionList();

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;

    }

    @Override
    protected void initPresenter() {
        positionPresenter=new PositionPresenter(this);


    }

    @Override
    public void getPositionListSuccess(PositionListProtocol positionListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // Clearing only on page 1 lets later pages add to what is already shown.
        if (page == 1) {
            positionProtocolList.clear();
        }
        if(positionListProtocol!=null&&positionListProtocol.data!=null) {
            positionProtocolList.addAll(positionListProtocol.data);
        }
        // With totalPages 3, the replies for pages 1 and 2 set this true and the reply for page 3
        // sets it false, so OnBottom stops asking.
        isLoding = positionListProtocol != null && page != positionListProtocol.page.totalPages;
        positionListRecycleAdapter.setData(isLoding, positionProtocolList);
        // An empty list after a reply switches to the empty state, and setFirstLoad is called
        // before that status change.
        if (positionProtocolList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void getPositionListFailure(String msg) {
        // Failures keep the data already shown and only stop the refresh spinner; a next page that
        // failed is asked for again.
        rollbackPage();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String msg) {
        // Handled the same way as any other failure: keep the shown data, stop the spinner and
        // roll back the page.
        rollbackPage();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String msg) {
        rollbackPage();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * If page 3 fails, page goes back to 2 and isLoding is set, so the next bottom scroll asks for
     * page 3 again. On page 1 nothing changes.
     */
    private void rollbackPage() {
        if (page > 1) {
            page--;
            isLoding = true;
        }
    }

    @Override
    public void OnBottom() {
        // The page is advanced only while more pages are known to exist, which stops loading past
        // the last page; isLoding stays cleared until the next page's reply.
        if (isLoding) {
            isLoding = false;
            page++;
            getPositionList();
        }
    }

    private void getPositionList() {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are sent as strings because the request parameters are a String to String map.
        params.put("pageNumber", page + "");
        params.put("pageSize", limit + "");
        positionPresenter.getSendPositionList(params);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        positionPresenter.destroy();
    }
}
