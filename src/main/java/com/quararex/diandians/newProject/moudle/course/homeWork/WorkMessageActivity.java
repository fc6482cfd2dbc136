/*
 * Shows the homework notification list: a toolbar, a pull-to-refresh wrapper and a RecyclerView
 * filled by WorkMessagesRecycleAdapter. Every reload calls getData, which asks HomeWorkPresenter
 * for the list. The presenter answers through the IHomeWorkMessageView callbacks, which set the
 * load status view, pass the data to the adapter and end any pull in progress. Reloads come from
 * the first load, a pull, the error view's retry and the update-data event on the event bus, and
 * both the bus registration and the presenter are released in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.course.homeWork;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.presenter.HomeWorkPresenter;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkMessageProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @property 作业通知
 */

public class WorkMessageActivity extends BaseActivity implements HomeWorkPresenter.IHomeWorkMessageView {

    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    private LoadDataView loadDataView;
    private WorkMessagesRecycleAdapter preViewMessagesRecycleAdapter;
    private HomeWorkPresenter homeWorkPresenter;

    private List<HomeWorkMessageProtocol> previewMessageProtocols = new ArrayList<>();


    @Override
    protected int layoutId() {
        return R.layout.activity_preview_message;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }


    @Override
    protected void initView() {
        tbBKToolbar.getTvTitle().setText("作业通知");
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());

        // A pull starts a fetch only when the content is scrolled to its top, as PtrDefaultHandler
        // decides.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy. The pair must stay matched so that
        // updateData stops being called once the screen is destroyed.
        EventBus.getDefault().register(this);
        // One span, vertical orientation (1), not reversed: this gives a single-column list, and
        // the adapter's span lookup makes every row fill that column.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        preViewMessagesRecycleAdapter = new WorkMessagesRecycleAdapter(this);
        dataRcyclerView.setAdapter(preViewMessagesRecycleAdapter);

        // This line uses loadDataView, so getLoadView must already have supplied it before
        // initData runs. The START status stays until a callback replaces it.
        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retrying from the error view resets to the START status and sends the same request
        // again.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }


    @Override
    protected void initPresenter() {
        homeWorkPresenter = new HomeWorkPresenter(this);
    }

    @Override
    public void getHomeWorkMessageSuccess(List<HomeWorkMessageProtocol> data) {
        // Each callback ends with refreshComplete so the pull header collapses whatever the
        // outcome.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        preViewMessagesRecycleAdapter.setData(data);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void getHomeWorkMessageFailure(String failMessage) {
        // A failure sets the SUCCESS status and leaves the adapter alone, so the list already
        // shown stays on screen.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String error) {
        // Only a network failure switches to the NOTNETWORK status; the other failures above use
        // SUCCESS.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }


    /**
     * Always asks for page 1 with a page size of Integer.MAX_VALUE, sent as the text 2147483647.
     * The whole list therefore comes back in one response, and each reload replaces it entirely.
     */
    private  void getData(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("module", "homework");
        hashMap.put("function", "homework");
        hashMap.put("pageNumber","1");
        hashMap.put("pageSize",Integer.MAX_VALUE+"");
        homeWorkPresenter.getWorkMessageList(hashMap);
    }


    /**
     * Runs on the main thread for any post tagged cn.common.update.data. The payload is ignored
     * and the list is fetched again.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "cn.common.update.data")
    public void updateData(Object data){
        getData();
    }



    @Override
    protected void onDestroy() {
        // Releases the presenter and leaves the bus, matching the setup done in initPresenter and
        // initData.
        super.onDestroy();
        homeWorkPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

}
