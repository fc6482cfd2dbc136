/*
 * Shows a paged list of replies in a pull-to-refresh grid, loading 20 items per request. initData
 * sets up the adapter and asks AccessMessagePresenter for page 1. The presenter answers through
 * the IAccessView callbacks, which each end the refresh animation and set the LoadDataView state.
 * Pulling down resets page to 1 and reloads, while reaching the bottom asks for the next page only
 * while isLoding says more pages remain.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.AccessMessagePresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.view.IAccessView;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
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

/*我的回复activity*/
public class AccessAndMessageActivity extends BaseActivity implements IAccessView, BottomRecyclerView.OnBottomListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private LoadDataView loadDataView;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.bottomRecyclerView)
    BottomRecyclerView bottomRecyclerView;

    /**
     * 1-based page to request next. OnBottom raises it, pull-down resets it to 1, and
     * getAccessFailure steps it back.
     */
    private int page=1;
    private int limit=20;
    private AccessMessagePresenter accessMessagePresenter;
    /**
     * True while the last loaded page is not the final one. The adapter receives it, and it gates
     * OnBottom.
     */
    private boolean isLoding;
    /**
     * Backing list shared with the adapter through setData. It is cleared only when page 1
     * arrives, so later pages are appended to it.
     */
    private List<RevertProtocol> revertList=new ArrayList<>();
    private int assessId=0;
    private AcessAndRevertRecycleAdapter acessListRecycleAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_access_more;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linLoading;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v->finish());
        tbBKToolbar.getTvTitle().setText("回复评论");
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                getmyRevert();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void initData() {
        assessId=getIntent().getIntExtra("assessId",0);
        // Two-span vertical grid. Bottom-reached events come back to this activity through
        // OnBottom.
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(this,2, GridLayoutManager.VERTICAL,false));
        bottomRecyclerView.setOnBottomListener(this);
        acessListRecycleAdapter=new AcessAndRevertRecycleAdapter(this);
        bottomRecyclerView.setAdapter(acessListRecycleAdapter);
        // Gives the adapter the still-empty list before the first request goes out, so it has data
        // to draw before any response arrives.
        acessListRecycleAdapter.setData(isLoding,revertList);
        loadDataView.changeStatusView(ViewStatus.START);
        getmyRevert();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView=loadDataView;
    }

    @Override
    protected void initPresenter() {
        accessMessagePresenter=new AccessMessagePresenter(this);
    }
    /**
     * Page and limit are sent as strings; page 2 with limit 20 becomes pageNumber "2" and pageSize
     * "20". The result comes back through getAccessSuccess or one of the failure callbacks.
     */
    private void getmyRevert(){
        HashMap<String,String> map=new HashMap<>();
        map.put("pageNumber",""+ page);
        map.put("pageSize", ""+limit);
        accessMessagePresenter.getmyRevert(map);
    }

    @Override
    public void getAccessFailure(String errorMsg) {
        pullToRefreshView.refreshComplete();
        // Undoes the increment made in OnBottom so the same page is requested again. A failed page
        // 3 leaves page at 2, and the next bottom reach asks for 3 again. Page 1 is never lowered.
        if(page>1){
            page--;
        }
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        ToastUtils.showShort(this,errorMsg);
    }

    @Override
    public void getAccessSuccess(RevertListProtocol revertListProtocol) {
        pullToRefreshView.refreshComplete();
        if(page==1){
            revertList.clear();
        }
        if(revertListProtocol!=null){
            if(!revertListProtocol.data.isEmpty()){
                revertList.addAll(revertListProtocol.data);
            }
            // Compares the page just loaded with totalPages. Page 2 of 5 keeps isLoding true,
            // while page 5 of 5 sets it false and stops further OnBottom loads.
            isLoding=page!=revertListProtocol.page.totalPages?true:false;
        }
        acessListRecycleAdapter.setData(isLoding,revertList);
        // An empty list after loading switches to the EMPTY state, with setFirstLoad called before
        // the switch.
        if (revertList.size() == 0) {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
        }else{
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void onLoginInvalid(String errorMsg) {
        // Only stops the refresh and leaves the content visible; no message is shown.
        pullToRefreshView.refreshComplete();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String errorMsg) {
        pullToRefreshView.refreshComplete();
        // Network errors switch to the NOTNETWORK view and also show the message.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this,errorMsg);
    }

    @Override
    public void OnBottom() {
        // Does nothing once the final page is loaded. Otherwise it advances page before
        // requesting, and getAccessFailure rolls that back if the request fails.
        if(isLoding){
            page++;
            getmyRevert();
        }
    }
}
