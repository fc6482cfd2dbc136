/*
 * Shows one category of questions as a two-column grid. It reloads on pull-to-refresh, on retry
 * from the error view, and when an event bus message tagged cn.answer.to.data arrives. Every load
 * goes through getData, which builds a query from the type and group id read from the arguments
 * plus the last search name held in value, and hands it to AnsweringPresenter. The presenter
 * answers through the IAnsweringView callbacks, which copy the list into the adapter and switch
 * the LoadDataView between loading, content and empty states. The event bus registration made in
 * initData is undone in onDestroyView.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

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
import com.quararex.diandians.newProject.moudle.course.answering.presenter.AnsweringPresenter;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class AnsweringTypeFragment extends BaseFragment implements AnsweringPresenter.IAnsweringView {
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    private LoadDataView loadDataView;
    private AnsweringPresenter answeringPresenter;
    /**
     * Category sent as the type query parameter. 10 is used only when there is no arguments
     * bundle; a bundle without a type key yields 0 from getInt.
     */
    private int type = 10;
    private String groupInfoId = "";
    /**
     * Fragment-side copy of the last result. The adapter keeps its own list, which setData fills.
     */
    private List<AnsweringProtocol> answeringProtocolList = new ArrayList<>();
    AnsweringTypeRecycleAdapter answeringTypeRecycleAdapter;

    /**
     * Goes through Fragment.instantiate so args become the fragment's arguments, which initData
     * later reads for type and groupInfoId.
     */
    public static AnsweringTypeFragment newInstance(Context context, Bundle args) {
        return (AnsweringTypeFragment) Fragment.instantiate(context, AnsweringTypeFragment.class.getName(), args);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_an_type;
    }

    @Override
    protected void initView() {
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull header is closed at once rather than after the reload finishes, and the
                // reload reuses the last search name.
                pullToRefreshView.refreshComplete();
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
        // Retrying from the error view shows the loading state again and repeats the last query.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            getData(value);
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so updateData receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            groupInfoId = bundle.getString("groupInfoId");
        }
        // Two spans per row, but the adapter's span lookup gives each item both spans, so every
        // row holds one item.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        answeringTypeRecycleAdapter = new AnsweringTypeRecycleAdapter(getActivity());
        dataRcyclerView.setAdapter(answeringTypeRecycleAdapter);
        // Uses loadDataView, so getLoadView must already have run.
        loadDataView.changeStatusView(ViewStatus.START);
        getData(value);
    }

    @Override
    protected void initPresenter() {
        answeringPresenter = new AnsweringPresenter(this);
    }

    /**
     * Last search name. Refresh, retry and events pass it back into getData, so the name filter
     * persists across reloads.
     */
    String value = "";

    /**
     * Does nothing until initPresenter has set the presenter. Page 1 with a page size of
     * Integer.MAX_VALUE (2147483647) asks for the whole result in one page, so there is no paging.
     */
    public void getData(String value) {
        if (answeringPresenter != null) {
            this.value = value;
            HashMap<String, String> query = new HashMap<>();
            query.put("type", type + "");
            query.put("name", this.value + "");
            query.put("groupInfoId", groupInfoId);
            query.put("pageNumber", 1 + "");
            query.put("pageSize", Integer.MAX_VALUE + "");
            answeringPresenter.getAnList(query);
        }
    }

    @Override
    public void getAnsweringSuccess(List<AnsweringProtocol> answeringProtocolListDa) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        answeringProtocolList.clear();
        if (answeringProtocolListDa != null) {
            answeringProtocolList.addAll(answeringProtocolListDa);
            answeringTypeRecycleAdapter.setData(answeringProtocolList);
        }
        // A null result and an empty one both leave the list at size 0 and end in the empty state.
        if (answeringProtocolList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
    }

    @Override
    public void getAnsweringFailure(String idStr) {
        // Failures only leave the loading state. The grid keeps what it showed before, and no
        // message is shown.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Delivered on the main thread. The payload is ignored and the list reloads with the current
     * name.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.answer.to.data")
    public void updateData(Object transpond) {
        getData(value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the presenter together with the view.
        answeringPresenter.destroy();
    }
}
