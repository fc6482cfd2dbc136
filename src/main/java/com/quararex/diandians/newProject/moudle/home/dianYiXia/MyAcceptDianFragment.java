/*
 * Shows one user's announcements in a pull-to-refresh grid, loaded ten at a time through
 * DianPresenter, either received or sent according to the "flag" argument. initData reads the
 * flag, creates GetAnnoListRecycleAdapter and requests page 1. Pull-to-refresh and the error retry
 * button also reset to page 1, and reaching the bottom requests the next page while more remain.
 * Presenter callbacks update the LoadDataView status and end the refresh animation; on success
 * they merge the page into annonProtocolList and hand the whole list to the adapter.
 */
package com.quararex.diandians.newProject.moudle.home.dianYiXia;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.DianPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.BottomRecyclerView;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyAcceptDianFragment extends BaseFragment implements BottomRecyclerView.OnBottomListener, DianPresenter.IFindMyAnno {
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dianRcyclerView)
    BottomRecyclerView dianRcyclerView;

    private LoadDataView loadDataView;
    private GetAnnoListRecycleAdapter getAnnoListRecycleAdapter;

    /**
     * page is the next page to request; limit is the page size passed to the presenter.
     */
    public int page = 1;
    public int limit = 10;

    /**
     * True while the last loaded page is not the final one; OnBottom only moves to the next page
     * when this is set.
     */
    private boolean isLoding = false;
    /**
     * Records accumulated across pages; the list is cleared when a page-1 result arrives.
     */
    public List<AnnonProtocol> annonProtocolList = new ArrayList<>();
    private DianPresenter dianPresenter;

    //0 我收到的点,1 我发出点
    public int flag = 0;

    /**
     * The arguments may carry an int "flag"; without it the fragment lists received announcements.
     */
    public static MyAcceptDianFragment newInstance(Context context, Bundle args) {
        return (MyAcceptDianFragment) Fragment.instantiate(context, MyAcceptDianFragment.class.getName(), args);

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_dian_list;
    }

    @Override
    protected void initView() {
        dianRcyclerView.setOnBottomListener(this);

        pullToRefreshView.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                page = 1;
                getData();
            }
        });

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // The retry action shows the loading state and reloads from the first page.
        this.loadDataView.setErrorListner(v -> {
            loadDataView.changeStatusView(ViewStatus.START);
            page = 1;
            getData();
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing.
            flag = arguments.getInt("flag");
        }
        dianRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // The adapter gets the display width in pixels to size its photo tiles; the grid declares
        // two columns, but the adapter makes every row span both.
        getAnnoListRecycleAdapter = new GetAnnoListRecycleAdapter(getActivity(), flag, getActivity().getWindowManager().getDefaultDisplay().getWidth());
        dianRcyclerView.setAdapter(getAnnoListRecycleAdapter);

        // Relies on loadDataView having been set by getLoadView before this runs.
        loadDataView.changeStatusView(ViewStatus.START);
        page = 1;
        getData();

    }

    @Override
    protected void initPresenter() {
        dianPresenter = new DianPresenter(this);
    }

    /**
     * flag 0 requests received announcements and any other value requests sent ones; results
     * arrive through the presenter callbacks below.
     */
    public void getData() {
        if (flag == 0) {
            dianPresenter.findMyReceiveAnno(page, limit);
        } else {
            dianPresenter.findMySendAnno(page, limit);
        }
    }

    @Override
    public void OnBottom() {
        // At the bottom of the list, the page number advances and a load starts only if more pages
        // remain.
        if (isLoding) {
            page++;
            getData();
        }
    }

    @Override
    public void findMyReceiveAnnoSuccess(AnnonListProtocol annonListProtocol) {

        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        // A page-1 result replaces the list so a refresh does not duplicate records; later pages
        // are appended.
        if (page == 1) {
            annonProtocolList.clear();
        }
        if (!annonListProtocol.data.isEmpty()) {
            annonProtocolList.addAll(annonListProtocol.data);
        }


        // With totalPages 3, pages 1 and 2 set this to true and page 3 sets it to false, which
        // also switches the adapter footer to the no-more layout.
        isLoding = page != annonListProtocol.page.totalPages;
        getAnnoListRecycleAdapter.setData(isLoding,annonProtocolList);


        // With no records at all, the empty view replaces the list and its text is hidden.
        if (annonProtocolList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }

    }

    @Override
    public void findMyReceiveAnnoFailure(String errorMsg) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), errorMsg);
    }

    @Override
    public void onLoginInvalid(String msg) {

        // The status returns to the content view before showLoginOther handles the invalid
        // session.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), msg);
        showLoginOther(msg);
    }

    @Override
    public void onNetworkFailure(String errorMsg) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), errorMsg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view.
        dianPresenter.destroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void findMySendAnnoSuccess(AnnonListProtocol annonListProtocol) {

    }

    @Override
    public void findMySendAnnoFailure(String message) {

    }
}
