/*
 * Shows one in-class test's questions in a two-column grid, filled in with the current student's
 * earlier answers. The test arrives as a serialized `SurveyProtocol` in the launching intent.
 * `initData` shows the loading state and asks `SurveyPresenter` for this student's answers to the
 * test. The presenter then calls back into one of the `ISurveyDetailView` methods. On success,
 * each answer is copied onto the question with the same order number, and the question list is
 * handed to the adapter.
 */
package com.quararex.diandians.newProject.moudle.course.survey;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.survey.presenter.SurveyPresenter;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyResluteProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

public class SurveyWrokDetailActivity extends BaseActivity implements SurveyPresenter.ISurveyDetailView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    /**
     * Read from the intent in `initData`; its `questions` list is changed in place when answers
     * arrive and is what the adapter shows.
     */
    private SurveyProtocol surveyProtocol;
    private SurveyWorkDetailRecycleAdapter surveyRecycleAdapter;
    private SurveyPresenter surveyPresenter;

    /**
     * Set in `getLoadView`, and `initData` uses it, so it must be assigned before `initData` runs.
     */
    private LoadDataView loadDataView;

    @Override
    protected int layoutId() {
        return R.layout.activity_survey_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        // The toolbar's left button closes this screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gesture ends the refresh at once without requesting data again.
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void initData() {
        surveyProtocol = (SurveyProtocol) getIntent().getSerializableExtra("surveyProtocol");
        // Two columns, scrolling vertically.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        surveyRecycleAdapter = new SurveyWorkDetailRecycleAdapter(this);
        dataRcyclerView.setAdapter(surveyRecycleAdapter);
        // Uses the test's name as the title when it is non-empty, otherwise a fixed title.
        if (!TextUtils.isEmpty(surveyProtocol.name)) {
            tbBKToolbar.getTvTitle().setText(surveyProtocol.name);
        } else {
            tbBKToolbar.getTvTitle().setText("随堂测");
        }
        // Shows the loading state before asking for the student's answers, keyed by the current
        // user id and the test id.
        loadDataView.changeStatusView(ViewStatus.START);
        findStuanswer(DianApplication.getInstance().getUserId_2(), surveyProtocol.id);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retrying puts the loading state back and sends the same request again.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            findStuanswer(DianApplication.getInstance().getUserId_2(), surveyProtocol.id);
        });
    }

    @Override
    protected void initPresenter() {
        surveyPresenter = new SurveyPresenter(this);
    }


    @Override
    public void getSurveyDetailSuccess(List<SurveyResluteProtocol> surveyList) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        // A null or empty answer list skips the merge, so the questions show without answers.
        if (surveyList != null && surveyList.size() > 0) {
            for (SurveyResluteProtocol surveyResluteProtocol : surveyList) {
                for (SurveyProtocol.QuestionBean questionBean : surveyProtocol.questions) {
                    // Matches by order number. For example, an answer with `questionOrderNum` "3"
                    // fills `stuAnswer` and `stuImgList` of the question whose `orderNum` is "3",
                    // and `break` stops at the first such question.
                    if (surveyResluteProtocol.questionOrderNum.equals(questionBean.orderNum)) {
                        questionBean.stuAnswer = surveyResluteProtocol.stuAnswer;
                        questionBean.stuImgList = surveyResluteProtocol.imgList;
                        break;
                    }
                }
            }
        }
        surveyRecycleAdapter.setData(surveyProtocol.questions);

    }

    @Override
    public void getSurveyDetailFailure(String message) {
        // A failed lookup still ends loading and shows the questions, only without answers.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        surveyRecycleAdapter.setData(surveyProtocol.questions);
    }

    @Override
    public void onLoginInvalid(String message) {
        // Same handling as a failed lookup: the questions show without answers.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        surveyRecycleAdapter.setData(surveyProtocol.questions);
    }

    @Override
    public void onNetworkFailure(String message) {
        // Only the status view changes here, so the list is not filled on a network failure.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    private void findStuanswer(String stuUserId, String inClassTestId) {
        // The server expects the keys `stuId` and `inClassTestId`.
        HashMap<String, String> params = new HashMap<>();
        params.put("stuId", stuUserId);
        params.put("inClassTestId", inClassTestId);
        surveyPresenter.findStuanswer(params);
    }
}
