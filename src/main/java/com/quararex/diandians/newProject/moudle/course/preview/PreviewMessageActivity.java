/*
 * Loads the preview message list through getData and the presenter. This happens on first data
 * setup, on pull-to-refresh, on the error view's retry tap and on any cn.common.update.data event.
 * The presenter answers through the view callbacks, which stop the refresh animation, set the
 * load-state view and, on success, hand the rows to PreViewMessagesRecycleAdapter. getData uses
 * previewPresenter, so initPresenter must run before initData. The event subscription lasts from
 * initData until onDestroy.
 */
package com.quararex.diandians.newProject.moudle.course.preview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewMessageProtocol;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewPresenter;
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

public class PreviewMessageActivity extends BaseActivity implements PreviewPresenter.IPreviewMessgaeView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    private LoadDataView loadDataView;
    private PreviewPresenter previewPresenter;
    private PreViewMessagesRecycleAdapter preViewMessagesRecycleAdapter;
    /**
     * Holds the last successful result; it is cleared and refilled on each success and left as it
     * is on failures.
     */
    private List<PreviewMessageProtocol> previewMessageProtocols = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_preview_message;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.setErrorListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap resets the load view to START and reruns the same full request as
                // the first load.
                PreviewMessageActivity.this.loadDataView.changeStatusView(ViewStatus.START);
                getData();
            }
        });
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(l -> finish());
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the content is already scrolled to its top, using the
                // library's default check.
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
        EventBus.getDefault().register(this);
        // Span count 1 with orientation 1, which is vertical, gives a single-column list.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this,1,1,false));
        preViewMessagesRecycleAdapter = new PreViewMessagesRecycleAdapter(this);
        dataRcyclerView.setAdapter(preViewMessagesRecycleAdapter);
        getData();
    }

    @Override
    protected void initPresenter() {
        previewPresenter = new PreviewPresenter(this);
    }

    @Override
    public void getPreviewListSuccess(List<PreviewMessageProtocol> datas) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        previewMessageProtocols.clear();
        // An empty or null result still clears the old rows, and the view then moves from SUCCESS
        // to EMPTY.
        if(datas != null && datas.size() >0){
            previewMessageProtocols.addAll(datas);
        }else{
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }
        preViewMessagesRecycleAdapter.setData(previewMessageProtocols);
    }

    @Override
    public void getPreviewListFailure(String msg) {
        // A failure or an invalid login ends in the SUCCESS state with the previous rows kept.
        // Only a network failure switches to NOTNETWORK.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    private void getData(){
        HashMap<String,String> map = new HashMap<>();
        // Always asks for page 1 with a page size of Integer.MAX_VALUE, sent as "2147483647", so
        // the whole list is requested as a single page. queryType is sent as the fixed text "10".
        map.put("queryType","10");
        map.put("pageNumber","1");
        map.put("pageSize",Integer.MAX_VALUE+"");
        previewPresenter.getPreviewList(map);
    }

    /**
     * Runs on the main thread for any post on this tag and reloads the full list; the payload is
     * ignored.
     */
    @Subscriber(mode= ThreadMode.MAIN,tag="cn.common.update.data")
    public void  updateData(Object object){
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later posts on the tag from triggering reloads after the activity is
        // gone.
        super.onDestroy();
        previewPresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

}
