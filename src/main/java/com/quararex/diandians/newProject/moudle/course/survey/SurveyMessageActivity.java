/*
 * Shows a list of quiz notifications and, when one is tapped, fetches that group's surveys so that
 * either the answering screen or the result screen can be opened. HomeWorkPresenter loads the
 * notification list into SurveyMessagesRecycleAdapter. A tap passes classTestId and groupId back
 * here, and classTestId is kept in a field. getSurveyListSuccess then searches SurveyPresenter's
 * reply for that id. initData uses loadDataView and both presenters, so getLoadView and
 * initPresenter must already have run. A bus event reloads the list, and onDestroy releases both
 * presenters and the bus registration.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.content.Intent;
import android.os.Bundle;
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
import com.quararex.diandians.newProject.moudle.course.survey.presenter.SurveyPresenter;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SurveyMessageActivity extends BaseActivity implements HomeWorkPresenter.IHomeWorkMessageView, SurveyPresenter.ISurveyView{

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;

    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;

    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;

    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    private HomeWorkPresenter homeWorkPresenter;
    private SurveyPresenter surveyPresenter;

    private SurveyMessagesRecycleAdapter preViewMessagesRecycleAdapter;
    private List<HomeWorkMessageProtocol> previewMessageProtocols = new ArrayList<>();

    private LoadDataView loadDataView;
    private JHProgressDialog jhProgressDialog;
    /**
     * classTestId holds the id from the last tapped item and is matched against each returned
     * survey's id. type is sent as the flag value of every survey-list request.
     */
    public String classTestId = "",type = "all";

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
        tbBKToolbar.getTvTitle().setText("随堂测通知");
        tbBKToolbar.getBtnLeft().setOnClickListener(v-> finish());

        // Pulling down only ends the refresh animation at once and requests no data. Reloading
        // happens through getData, from the retry listener or the update event.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog .setShowBackground(true);
        // Paired with the unregister in onDestroy; between the two calls, updateData receives bus
        // events.
        EventBus .getDefault() .register(this);

        // One column. The adapter's span lookup also gives every item the full span count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        dataRcyclerView.setLayoutManager(layoutManager);
        preViewMessagesRecycleAdapter = new SurveyMessagesRecycleAdapter(this);
        dataRcyclerView.setAdapter(preViewMessagesRecycleAdapter);
        // The adapter calls this listener without a null check, so it must be set before any item
        // can be clicked. The dialog shown here is dismissed by either survey-list callback, a
        // login-invalid callback or a network failure.
        preViewMessagesRecycleAdapter.setSurveyMessageInterfaceInterface(new SurveyMessagesRecycleAdapter.OnSurveyMessageInterface() {
            @Override
            public void getSurveyMessage(String classTestId,String groupId) {
                jhProgressDialog .show();
                // Stored before the request, because getSurveyListSuccess receives only the list
                // and must find this id in it.
                SurveyMessageActivity.this.classTestId = classTestId;
                getSurveyList(groupId);
            }
        });
        // Shows the loading state before the first request; the success or failure callbacks
        // switch it afterwards.
        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // 重连机制
        this.loadDataView.setErrorListner(v->{
            loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected void initPresenter() {
        homeWorkPresenter = new HomeWorkPresenter(this);
        surveyPresenter = new SurveyPresenter(this);
    }

    @Override
    public void getHomeWorkMessageSuccess(List<HomeWorkMessageProtocol> protocolList) {
        // The adapter clears and copies the given list, so a null list shows an empty view.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        preViewMessagesRecycleAdapter.setData(protocolList);
    }

    @Override
    public void getHomeWorkMessageFailure(String msg) {
        // Only the status view changes here; the adapter keeps the rows it already had.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void getCommitSuccess(String msg) {

    }

    @Override
    public void onLoginInvalid(String loginInvalid) {
        jhProgressDialog .dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * Besides showing the no-network state, this dismisses the dialog and ends any refresh, so no
     * spinner is left running whichever request failed.
     */
    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog .dismiss();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }

    /**
     * Requests every survey in the tapped item's group. It asks for page 1 with a page size of
     * Integer.MAX_VALUE (2147483647), so the whole set comes back in one page and
     * getSurveyListSuccess can search all of it.
     */
    private void getSurveyList(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("flag",type);
        params.put("pageNumber","1");
        params.put("pageSize","2147483647");
        surveyPresenter .getSurveyList(params);
    }

    /**
     * Loads the notification list with the same single page of maximum size, sending fixed module
     * and function values.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("module","classtest");
        params.put("function","classtest");
        params.put("pageNumber","1");
        params.put("pageSize","2147483647");
        homeWorkPresenter.getWorkMessageList(params);
    }

    /**
     * Runs on the main thread whenever an event with this tag is posted, and reloads the
     * notification list.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object object) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super .onDestroy();
        // Releases both presenters, and removes the bus registration made in initData.
        homeWorkPresenter .destroy();
        surveyPresenter .destroy() ;
        EventBus .getDefault() .unregister(this);
    }

    /**
     * Finds the survey whose id equals the stored classTestId, opens one screen for it and
     * returns, so at most one activity starts per reply. An unanswered survey whose
     * getisAgoTimeMill(endTime) is zero or less opens SurveyWrokActivity. Any other, such as an
     * answered one or one with a positive result, opens SurveyWrokDetailActivity. A null or empty
     * list, or no match, opens nothing. An exception in the loop, such as one from a null id, is
     * printed and also opens nothing.
     */
    @Override
    public void getSurveyListSuccess(List<SurveyProtocol> list) {
        jhProgressDialog .dismiss();
        if (list != null && list .size() > 0){
            try {
                for (SurveyProtocol surveyProtocol : list) {
                    if (surveyProtocol.id .equals(classTestId)){
                        if(!surveyProtocol.answer && TimeUtil.getisAgoTimeMill(surveyProtocol.endTime) <= 0){
                            Intent intent = new Intent(this, SurveyWrokActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("surveyProtocol", surveyProtocol);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, SurveyWrokDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("surveyProtocol", surveyProtocol);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        return;
                    }
                }
            }catch (Exception e){
                e .printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog shown on tap; no screen opens and no message is shown.
     */
    @Override
    public void getSurveyListFailure(String failure) { jhProgressDialog .dismiss(); }
}
