/*
 * Lists the user's favorited positions in a two-column grid, fetched one page at a time through
 * PositionPresenter. A pull-to-refresh resets to page 1 and fetches again. Reaching the bottom of
 * the list asks for the next page while more pages exist. Each reply either replaces the list, for
 * page 1, or extends it, for later pages, then pushes the list and the has-more flag to the
 * adapter. Every failure path hides the loading state and steps page back, so the same page is
 * requested again on the next bottom event.
 */
package com.quararex.diandians.newProject.moudle.profession.position;

import android.support.v7.widget.GridLayoutManager;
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

public class PositionCollectionsActivity extends BaseActivity implements PositionPresenter.IPositionView, BottomRecyclerView.OnBottomListener {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.dataRcyclerView)
    BottomRecyclerView dataRcyclerView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    private PositionPresenter positionPresenter;
    private LoadDataView loadDataView;
    /**
     * Holds every page received since the last page-1 reply. The adapter is given this same list
     * on each success.
     */
    private List<PositionProtocol> positionProtocolList = new ArrayList<PositionProtocol>();
    private PositionListRecycleAdapter positionListRecycleAdapter;
    /**
     * True while more pages exist and no next page is on its way; OnBottom only requests the next
     * page when this is set.
     */
    private boolean isLoding;

    /**
     * One-based page counter sent as pageNumber. OnBottom raises it before requesting, and
     * rollbackPage lowers it when that request fails.
     */
    public int page = 1;
    public int limit = 10;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getTvTitle().setText("职位收藏");
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh always restarts at page 1. The success handler then clears the
                // accumulated list instead of appending to it.
                page = 1;
                getPositionList();
            }
        });
    }

    @Override
    protected void initData() {
        dataRcyclerView.setOnBottomListener(this);
        // Two columns laid out vertically, so ten results per page fill five rows.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        positionListRecycleAdapter = new PositionListRecycleAdapter(this);
        dataRcyclerView.setAdapter(positionListRecycleAdapter);
        // The START status is shown before the first request; a reply of any kind later switches
        // it to SUCCESS, or to EMPTY when no items came back.
        loadDataView.changeStatusView(ViewStatus.START);
        getPositionList();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_sc_td_list;
    }


    @Override
    protected void initPresenter() {
        positionPresenter = new PositionPresenter(this);
    }

    @Override
    public void getPositionListSuccess(PositionListProtocol positionListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // On page 1 the old items are dropped, so a refresh replaces the list; later pages append.
        if (page == 1) {
            positionProtocolList.clear();
        }
        if (positionListProtocol != null && positionListProtocol.data != null) {
            positionProtocolList.addAll(positionListProtocol.data);
        }
        // Worked example: with totalPages 3, a reply for page 2 sets the flag true and the next
        // bottom event requests page 3, while the reply for page 3 sets it false. A null reply or
        // null page info also sets it false.
        isLoding = positionListProtocol != null && positionListProtocol.page != null && page != positionListProtocol.page.totalPages;
        positionListRecycleAdapter.setData(isLoding, positionProtocolList);

        // An empty result shows the empty state after the adapter has already been given the empty
        // list.
        if (positionProtocolList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void getPositionListFailure(String message) {
        // Failures clear the loading state without showing an error, and page steps back from any
        // value OnBottom already raised so that page is requested again.
        rollbackPage();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String message) {
        rollbackPage();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String message) {
        rollbackPage();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * Example: a failed request for page 3 sets page back to 2 and the flag to true, so the next
     * bottom event asks for page 3 again. A failed page-1 request leaves both unchanged.
     */
    private void rollbackPage() {
        if (page > 1) {
            page--;
            isLoding = true;
        }
    }

    @Override
    public void OnBottom() {
        // isLoding is cleared while the next page is on its way, so further bottom events before
        // its reply do not advance the page again.
        if (isLoding) {
            isLoding = false;
            page++;
            getPositionList();
        }
    }

    /**
     * Builds the paging query with string values; page 2 with limit 10 sends pageNumber "2" and
     * pageSize "10".
     */
    private void getPositionList() {
        HashMap<String, String> mQueryParam = new HashMap<String, String>();
        mQueryParam.put("pageNumber", page + "");
        mQueryParam.put("pageSize", limit + "");
        positionPresenter.getFavoritePositionList(mQueryParam);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down once the activity is destroyed.
        positionPresenter.destroy();
    }
}
