package com.quararex.diandians.newProject.moudle.home.dianYiXia;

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
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.presenter.DianPresenter;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class DianISReadFragment extends BaseFragment implements DianPresenter.IDianView {


    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dianRcyclerView)
    RecyclerView dianRcyclerView;

    private DianPresenter dianPresenter;

    public static DianISReadFragment newInstance(Context context, Bundle args) {
        return (DianISReadFragment) Fragment.instantiate(context,
                DianISReadFragment.class.getName(), args);
    }

    // 0 为未读  1 为已读
    public int flag = 0;

    public DianIsReadListProtocol dianIsReadListProtocol;

    private LoadDataView loadDataView;

    public List<PepoleProtocol>  readUserProtocolList = new ArrayList<>();


    @Override
    protected int layoutId() {
        return R.layout.fragment_dian_list;
    }

    @Override
    protected void initView() {
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(groupId);
            }
        });
    }

    public ReadStudentsRecycleAdapter readStudentsRecycleAdapter;

    private String groupId = "";

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            getData(groupId);
        });


    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag = bundle.getInt("flag");
            groupId = bundle.getString("groupId");
            dianIsReadListProtocol = (DianIsReadListProtocol) bundle.getSerializable("dianIsReadListProtocol");
        }

        dianRcyclerView.setLayoutManager(new GridLayoutManager(dianRcyclerView.getContext(),2,GridLayoutManager.VERTICAL,false));
        readStudentsRecycleAdapter = new ReadStudentsRecycleAdapter(getActivity(),flag);
        dianRcyclerView.setAdapter(readStudentsRecycleAdapter);

        if(dianIsReadListProtocol!=null && dianIsReadListProtocol.data!=null && dianIsReadListProtocol.data.size()>0 && flag ==0){
            readUserProtocolList.clear();
            readUserProtocolList.addAll(dianIsReadListProtocol.data);
            readStudentsRecycleAdapter.setData(readUserProtocolList);
        }

        if(flag==1){
            loadDataView.changeStatusView(ViewStatus.START);
            getData(groupId);
        }
    }

    @Override
    protected void initPresenter() {
        dianPresenter = new DianPresenter(this);
    }


    public void getData(String groupId) {
        HashMap<String, String> map = new HashMap<>();

        map.put("groupId",groupId + "");
        if(flag == 0){
            map.put("haveRead","false");
        }else{
            map.put("haveRead","true");
        }
        map.put("pageNumber","1");
        map.put("pageSize", Integer.MAX_VALUE+"");
        dianPresenter.getHaveReadInfo(map);
    }


    @Override
    public void saveAnnoSuccess(String message) {

    }

    @Override
    public void saveAnnoFailure(String message) {

    }

    @Override
    public void deleteAnnoSuccess(String message) {

    }

    @Override
    public void deleteAnnoFailure(String message) {

    }

    @Override
    public void getIsReadListSuccess(DianIsReadListProtocol dianIsReadListProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        readUserProtocolList.clear();
        if (dianIsReadListProtocol != null && dianIsReadListProtocol.data != null) {
            readUserProtocolList.addAll(dianIsReadListProtocol.data);
            readStudentsRecycleAdapter.setData(readUserProtocolList);
        }

        if(dianIsReadListProtocol != null && dianIsReadListProtocol.readTotal!=null){
            EventBus.getDefault().post(dianIsReadListProtocol.readTotal.noReadTotal,"cn.update.readCount.annon");
        }

        if (readUserProtocolList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getIsReadLisFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), message);
    }


    @Override
    public void getAnnoUserListFailure(String message) {

    }

    @Override
    public void getAnnoUserListSuccess(PepoleListProtocol pepoleListProtocol) {

    }


    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onNetworkFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
        ToastUtils.showShort(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dianPresenter.destroy();
        Runtime.getRuntime().gc();
    }
}
