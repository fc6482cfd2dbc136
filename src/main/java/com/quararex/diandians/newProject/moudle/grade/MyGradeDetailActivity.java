/*
 * Shows the signed-in user's own per-question quality-credit scores for one credit item, using
 * QualityGradePresenter with the user id from DianApplication. initData reads the credit, class
 * and teacher details from the Intent and, when the isPFman flag is set, shows a banner that opens
 * GradeClassStudentActivity for the class. With no stored user id, it opens LoginActivity and
 * closes instead of loading. This screen only requests details, so only the detail and failure
 * callbacks do work, while the commit and update callbacks are left empty to satisfy the shared
 * view interface.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.grade.presenter.QualityGradePresenter;
import com.quararex.diandians.newProject.moudle.grade.protocol.CreditStudentsDetailProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的素质学分评分/查询
 */

public class MyGradeDetailActivity extends BaseActivity implements QualityGradePresenter.ICreditStudentRatingCreditView {

    /**
     * These six views are assigned by MyGradeDetailActivity_ViewBinding, so they must stay
     * non-private and keep matching layout ids.
     */
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.tvTsDoScore)
    TextView tvTsDoScore;
    @BindView(R.id.relateDo)
    RelativeLayout relateDo;

    private LoadDataView loadDataView;
    private QualityGradePresenter qualityGradePresenter;
    private MyGradeScoreListRecycleAdapter qualityGradeListRecycleAdapter;


    /**
     * One list instance is kept and refilled on each load, then passed to the adapter.
     */
    private List<CreditStudentsDetailProtocol> studentsDetailProtocols = new ArrayList<>();

    private String creditId = "";
    private String classId = "";
    private String className = "";
    private String teacherName = "";

    /**
     * Read from the "isPFman" extra (false when absent); it alone decides whether the scoring
     * banner is shown.
     */
    private boolean isPFman = false;

    @Override
    protected int layoutId() {
        return R.layout.activity_my_grade;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Refresh reloads with the current user id read from DianApplication, not a stored
                // copy.
                qualityGradePresenter.getCreditStudentDetails(creditId, DianApplication.getInstance().getUserId_2());
            }
        });

        relateDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The banner opens the class student list with the credit and class passed on as
                // extras.
                Intent intent = new Intent(MyGradeDetailActivity.this, GradeClassStudentActivity.class);
                intent.putExtra("creditId", creditId);
                intent.putExtra("classId", classId);
                intent.putExtra("className", className);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        dataRcyclerView.setLayoutManager(new GridLayoutManager(dataRcyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
        qualityGradeListRecycleAdapter = new MyGradeScoreListRecycleAdapter(this);
        dataRcyclerView.setAdapter(qualityGradeListRecycleAdapter);

        creditId = getIntent().getStringExtra("creditId");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        isPFman = getIntent().getBooleanExtra("isPFman", false);
        teacherName = getIntent().getStringExtra("teacherName");

        if (isPFman) {
            relateDo.setVisibility(View.VISIBLE);
            // The teacher name from the Intent goes straight into the banner text; a missing extra
            // makes it the string "null".
            tvTsDoScore.setText(teacherName + "老师选择了你作为素质学分评分人员");
        } else
            relateDo.setVisibility(View.GONE);

        loadDataView.changeStatusView(ViewStatus.START);
        // An empty or null user id skips the request and sends the user to log in, finishing this
        // screen so Back does not return to it.
        if (!TextUtils.isEmpty(DianApplication.getInstance().getUserId_2()))
            qualityGradePresenter.getCreditStudentDetails(creditId, DianApplication.getInstance().getUserId_2());
        else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }


    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        this.loadDataView.getLoadingEmptyBtn().setVisibility(View.GONE);
        // The error view's retry sets START again and repeats the same request.
        this.loadDataView.setErrorListner(view -> {
            MyGradeDetailActivity.this.loadDataView.changeStatusView(ViewStatus.START);
            qualityGradePresenter.getCreditStudentDetails(creditId, DianApplication.getInstance().getUserId_2());
        });
    }

    @Override
    protected void initPresenter() {
        qualityGradePresenter = new QualityGradePresenter(this);
    }

    @Override
    public void getCreditStudentDetailsSuccess(List<CreditStudentsDetailProtocol> detailProtocols) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        studentsDetailProtocols.clear();
        if (!detailProtocols.isEmpty())
            studentsDetailProtocols.addAll(detailProtocols);

        // This adapter takes only the detail list, with no header object.
        qualityGradeListRecycleAdapter.setData(studentsDetailProtocols);

        // An empty result shows the EMPTY state with both its text and button hidden.
        if (studentsDetailProtocols.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }

    }

    @Override
    public void getCreditStudentDetailsFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String msg) {
        // Only a network failure shows the NOTNETWORK state; the other failures set SUCCESS and
        // keep the previous list.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qualityGradePresenter.destroy();
    }

    /**
     * These four callbacks are required by the shared view interface but have nothing to do here,
     * because this screen makes no commit or update requests.
     */
    @Override
    public void commitCreditSuccess(String msg) {

    }

    @Override
    public void commitCreditFailure(String msg) {

    }

    @Override
    public void updateCreditStudentScoreSuccess(String msg) {

    }

    @Override
    public void updateCreditStudentScoreFailure(String msg) {

    }
}
