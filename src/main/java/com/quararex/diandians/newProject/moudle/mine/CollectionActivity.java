/*
 * Shows the user's collection in a two-column grid and pages through it ten items at a time with
 * CollectionPresenter. The initial load, pull-to-refresh and the error view's retry all reset page
 * to 1 and call getProspects. Reaching the bottom of the list requests the next page only while
 * isLoding is true. getCollectionSuccess merges each page into collectionProtocolList and hands it
 * to the adapter, while the failure callbacks switch the LoadDataView state and stop the refresh
 * spinner.
 */
package com.quararex.diandians.newProject.moudle.mine;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.mine.presenter.CollectionPresenter;
import com.quararex.diandians.newProject.moudle.mine.presenter.view.ICollectionView;
import com.quararex.diandians.newProject.moudle.mine.protocol.CollectionListProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.CollectionProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏列表界面
 */
public class CollectionActivity extends BaseActivity implements ICollectionView, BottomRecyclerView.OnBottomListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.scRecyclerView)
    BottomRecyclerView scRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    private CollectionListRecycleAdapter collectionListRecycleAdapter;
    private LoadDataView loadDataView;
    private CollectionPresenter collectionPresenter;
    //当前页数
    private int page = 1;
    // 每页条数
    private int limit = 10;
    /**
     * True while pages remain after the current one; getCollectionSuccess sets it from pageCount
     * and OnBottom reads it.
     */
    private boolean isLoding;
    public List<CollectionProtocol> collectionProtocolList = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener((view) -> finish());

        scRecyclerView.setOnBottomListener(this);

        DianTool.refresh(swipeRefreshLayout, this);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getProspects();
        });
    }

    @Override
    protected void initData() {
        scRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        collectionListRecycleAdapter = new CollectionListRecycleAdapter(this);
        scRecyclerView.setAdapter(collectionListRecycleAdapter);

        // Uses the loadDataView that getLoadView stored to show the loading state before the first
        // request.
        loadDataView.changeStatusView(ViewStatus.START);
        page = 1;
        getProspects();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.setErrorListner((view) -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            page = 1;
            getProspects();
        });
    }

    @Override
    protected void initPresenter() {
        collectionPresenter = new CollectionPresenter(this);
    }


    /**
     * Sends page and limit as strings; for example, page 2 gives pageNumber "2" and pageSize "10".
     * The result arrives through one of the callbacks below.
     */
    public void getProspects() {
        HashMap hashMap = new HashMap();
        hashMap.put("pageNumber", page + "");
        hashMap.put("pageSize", limit + "");
        collectionPresenter.getProspects(hashMap);
    }


    @Override
    public void onLoginInvalid(String cause) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        swipeRefreshLayout.setRefreshing(false);
        showLoginOther(cause);
    }

    @Override
    public void getCollectionSuccess(CollectionListProtocol collectionListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, so a refresh does not duplicate items; later pages are
        // appended.
        if (page == 1) {
            collectionProtocolList.clear();
        }
        if (!collectionListProtocol.data.isEmpty()) {
            collectionProtocolList.addAll(collectionListProtocol.data);
        }
        // More pages remain while page differs from pageCount; for example, with pageCount 3 the
        // third page sets isLoding to false, and OnBottom stops requesting.
        isLoding = (page != collectionListProtocol.pageCount);
        collectionListRecycleAdapter.setData(isLoding, collectionProtocolList);
        // An empty result switches to the empty state and hides its text view.
        if (collectionProtocolList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }

    }

    @Override
    public void getCollectionFailure(String cause) {
        // page is not rolled back here; after a failed later page, the retry listener starts again
        // from page 1.
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShort(this, cause);
    }

    @Override
    public void onNetworkFailure(String cause) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        collectionPresenter.destroy();
    }

    @Override
    public void OnBottom() {
        if (isLoding) {
            page++;
            getProspects();
        }
    }
}
