/*
 * Shows one question with its answers in a two-column grid, loads both through AnsweringPresenter,
 * and sends answer actions from the adapter back to the presenter. initData reads problemId and
 * heat from the Intent, then asks for the question detail and the answer list. The view callbacks
 * move loadDataView out of its loading state and feed results to AnsweringDetailRecycleAdapter.
 * Adapter callbacks build an AnswerParams, turn it into JSON with Gson, show the progress dialog
 * and call the presenter. The progress dialog is dismissed in the presenter's success, failure and
 * session callbacks. The activity listens on the EventBus from initData until onDestroy.
 */
package com.quararex.diandians.newProject.moudle.course.answering;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.answering.presenter.AnsweringPresenter;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 详情
 */

public class AnsweringDetailActivity extends BaseActivity implements AnsweringPresenter.IAnsweringDetailView, AnsweringDetailRecycleAdapter.OnAnswerListener {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;

    private AnsweringPresenter answeringPresenter;

    private AnsweringDetailRecycleAdapter answeringDetailRecycleAdapter;

    private LoadDataView loadDataView;
    private JHProgressDialog jhProgressDialog;

    /**
     * Replaced in initData by the "problemId" Intent extra, which is null when the caller gives no
     * such extra.
     */
    private String problemId = "";
    private int heat = 0;
    /**
     * Stays null until the detail loads, so onAddQuestionListener checks it before reading title.
     */
    private AnsweringProtocol answeringProtocol;

    @Override
    protected int layoutId() {
        return R.layout.activity_an_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }


    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });
        // Pull-to-refresh is allowed only when the content can scroll no further up;
        // onRefreshBegin ends the pull at once and sends no request.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View footer) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pullToRefreshView.refreshComplete();
            }
        });

    }

    @Override
    protected void initData() {
        // The registration is paired with the unregister in onDestroy, so the updateData
        // subscription lives as long as the activity.
        EventBus.getDefault().register(this);
        problemId = getIntent().getStringExtra("problemId");
        heat = getIntent().getIntExtra("heat", 0);
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // heat comes from the Intent and defaults to 0; the adapter gets it when it is built.
        answeringDetailRecycleAdapter = new AnsweringDetailRecycleAdapter(this, heat);
        dataRcyclerView.setAdapter(answeringDetailRecycleAdapter);
        answeringDetailRecycleAdapter.setOnHFInterface(this);
        // Uses loadDataView and answeringPresenter, which getLoadView and initPresenter assign
        // before this runs.
        loadDataView.changeStatusView(ViewStatus.START);
        // The detail and list requests go out one after another, and either success moves the load
        // view to SUCCESS.
        answeringPresenter.getProblemDetail(problemId);
        getProblemList();

    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
        });
    }

    @Override
    protected void initPresenter() {
        answeringPresenter = new AnsweringPresenter(this);
    }

    @Override
    public void getAnsweringListSuccess(List<AnsweringDetailProtocol> answeringDetaiProtocolList) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        answeringDetailRecycleAdapter.setData(answeringDetaiProtocolList);
    }

    @Override
    public void getAnsweringDetailSuccess(AnsweringProtocol answeringProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        this.answeringProtocol = answeringProtocol;
        answeringDetailRecycleAdapter.setProblemDetailDataProtocol(answeringProtocol);
    }

    @Override
    public void getAnsweringDetailFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * After the presenter's withAsk call succeeds, posts an empty string under the tag
     * "cn.answer.to.data" and reloads the detail only, not the list.
     */
    @Override
    public void withAskSuccess(String result) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.answer.to.data");
        answeringPresenter.getProblemDetail(problemId);
    }

    @Override
    public void recommendedFailure(String message) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void setBestSuccess(String result) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void answerSuccess(String result) {

    }

    @Override
    public void onLoginInvalid(String message) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String message) {
        jhProgressDialog.dismiss();
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    /**
     * Loads the answers sorted by "date" on page 1. The page size is the string "2147483647",
     * taken from Integer.MAX_VALUE, so page 1 is the only page ever requested.
     */
    private void getProblemList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", problemId);
        params.put("sort", "date");

        params.put("problemId", problemId);
        params.put("pageNumber", "1");
        params.put("pageSize", Integer.MAX_VALUE + "");
        answeringPresenter.getProblemList(params);

    }

    @Override
    public void onTJListener(boolean isChecked) {
        // Only problemId is set here, so Gson writes it plus the three booleans as false; the null
        // string fields are left out by Gson's defaults.
        AnswerParams answerParams = new AnswerParams();
        answerParams.problemId = problemId;
        jhProgressDialog.show();
        answeringPresenter.withAsk(new Gson().toJson(answerParams));
    }

    @Override
    public void onAddQuestionListener() {
        Intent intent = new Intent(this, AddAnswerActivity.class);
        if (answeringProtocol != null) {
            intent.putExtra("title", answeringProtocol.title);
        }
        intent.putExtra("problemId", problemId);
        startActivity(intent);
    }

    @Override
    public void onSetIsZJDN(String answerId, boolean ischeck) {
        AnswerParams answerParams = new AnswerParams();
        answerParams.id = problemId;
        answerParams.problemAnswerId = answerId;
        // The flag sent is the opposite of the checkbox state passed in; the problem id goes in
        // the id field and the answer's in problemAnswerId.
        answerParams.bestAnswer = !ischeck;
        jhProgressDialog.show();
        answeringPresenter.recommended(new Gson().toJson(answerParams));
    }

    /**
     * Same request as getProblemList, except the sort key comes from the adapter.
     */
    @Override
    public void onSort(String sort) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", problemId);
        params.put("sort", sort);

        params.put("problemId", problemId);
        params.put("pageNumber", "1");
        params.put("pageSize", Integer.MAX_VALUE + "");
        answeringPresenter.getProblemList(params);
    }

    /**
     * A single JSON body shape for every request; each caller fills only the fields its request
     * needs.
     */
    public class AnswerParams {
        public String problemId;
        public String problemAnswerId;
        public boolean agree;
        public String id;
        public boolean recommended;
        public boolean bestAnswer;
    }


    /**
     * Runs on the main thread when anything posts under the tag "cn.common.update.data", and
     * reloads the answer list with the date sort.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object data) {
        getProblemList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Done after unregistering, so no event-driven reload can reach a destroyed presenter.
        answeringPresenter.destroy();
    }
}
