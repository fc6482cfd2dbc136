/*
 * Shows a submitted questionnaire read-only. Like the edit screen, it reads three ids from the
 * launching Intent, sends them through QuestionnairePresenter and receives the result in
 * getQuestionnaireDetaiSuccess. Unlike the edit screen, it hands the data to
 * QuestionnaireDetailRecycleAdapter and sets no header fields. Only the load request is issued
 * here, so the presenter's save callbacks are left empty and the state view in loadDataView
 * reflects only loading, failure, login and network outcomes.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.questionnaire.presenter.QuestionnairePresenter;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireEditeProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the same view callback interface as the edit screen, so the shared presenter can
 * drive it.
 */
public class QuestionnaireDetailActivity extends BaseActivity implements QuestionnairePresenter.IQuestionnaireDetailView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;

    private QuestionnairePresenter questionnairePresenter;
    private QuestionnaireDetailRecycleAdapter questionnaireRecycleAdapter;
    private LoadDataView loadDataView;
    /**
     * Replaced in initData by the Intent extras, which are null when missing; the retry handler
     * resends these stored values.
     */
    private String questionnaireId = "";
    String questionnaireAssginId = "";
    String questionnaireAssginStudentId = "";

    @Override
    protected int layoutId() {
        return R.layout.activity_questionaire_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {

        tbBKToolbar.getBtnLeft().setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Needs loadDataView from getLoadView and the presenter from initPresenter already set, since
     * it marks loading and sends the request right after building the two-column grid.
     */
    @Override
    protected void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
        dataRcyclerView.setLayoutManager(layoutManager);
        questionnaireRecycleAdapter = new QuestionnaireDetailRecycleAdapter(this);
        dataRcyclerView.setAdapter(questionnaireRecycleAdapter);

        questionnaireId = getIntent().getStringExtra("questionnaireId");
        questionnaireAssginId = getIntent().getStringExtra("questionnaireAssginId");
        questionnaireAssginStudentId = getIntent().getStringExtra("questionnaireAssginStudentId");
        loadDataView.changeStatusView(ViewStatus.START);
        getData(questionnaireId, questionnaireAssginId, questionnaireAssginStudentId);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyImageView().setImageResource(R.mipmap.icon_empty_new);
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // Retry switches back to loading and requests the data again.
        this.loadDataView.setErrorListner(view -> {
            //如果没有数据需要重新获取
            this.loadDataView.changeStatusView(ViewStatus.START);
            getData(questionnaireId, questionnaireAssginId, questionnaireAssginStudentId);
        });
    }

    @Override
    protected void initPresenter() {
        questionnairePresenter = new QuestionnairePresenter(this);
    }

    /**
     * Sends the ids under the same keys the edit screen uses, so both screens load the
     * questionnaire through the same presenter call.
     */
    private void getData(String questionnaireId, String questionnaireAssginId, String questionnaireAssginStudentId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("questionnaireId", questionnaireId);
        params.put("questionnaireAssginId", questionnaireAssginId);
        params.put("questionnaireAssginStudentId", questionnaireAssginStudentId);
        questionnairePresenter.getQuestionsInfo(params);
    }

    /**
     * The success state is shown even for a null result, which leaves the list empty.
     */
    @Override
    public void getQuestionnaireDetaiSuccess(QuestionnaireEditeProtocol questionnaireEditeProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (questionnaireEditeProtocol != null) {
            questionnaireRecycleAdapter.setData(questionnaireEditeProtocol);
        }
    }

    /**
     * Only switches to the failure state, from which the retry listener reloads; unlike the edit
     * screen, no toast shows the message.
     */
    @Override
    public void getQuestionnaireDetaiFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
    }

    @Override
    public void saveQuestionnaireSuccess(String msg) {

    }

    @Override
    public void saveQuestionnaireFailure(String msg) {

    }

    /**
     * Shows the content state without any message when the login is invalid.
     */
    @Override
    public void onLoginInvalid(String msg) {

        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Replaces the content with the no-network state.
     */
    @Override
    public void onNetworkFailure(String msg) {

        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    /**
     * Releases the presenter once the base class has torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        questionnairePresenter.destroy();
    }
}
