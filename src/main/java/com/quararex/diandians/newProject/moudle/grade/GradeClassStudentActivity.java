/*
 * Lists the students of one class for one credit and opens a student's grade detail when a cell is
 * tapped. initData reads creditId, classId and className from the launching Intent, shows the
 * class name and requests getCreditStudentList with those ids. The first load, pull refresh,
 * error-view retry and the "cn.common.update.data" event all request the list with the same two
 * ids. The presenter answers through one of the four view callbacks, and each of them ends the
 * pull refresh. The EventBus registration in initData is paired with unregistering in onDestroy.
 */
package com.quararex.diandians.newProject.moudle.grade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.grade.presenter.QualityGradePresenter;
import com.quararex.diandians.newProject.moudle.grade.protocol.StudentGradeProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class GradeClassStudentActivity extends BaseActivity implements QualityGradePresenter.ICreditClassStudentListView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.classStudentecyclerView)
    RecyclerView classStudentecyclerView;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.tvClassName)
    TextView tvClassName;
    private LoadDataView loadDataView;
    private GradeClassStudentsRecycleAdapter classStudentsRecycleAdapter;
    private QualityGradePresenter qualityGradePresenter;
    /**
     * Created in the constructor and refilled on each successful load; this list is what gets
     * passed to the adapter.
     */
    private List<StudentGradeProtocol> mCourselorClassProtocols;
    /**
     * These empty defaults are replaced in initData by the Intent extras, which are null when the
     * launching Intent omits them.
     */
    private String creditId = "",classId = "",className ="";


    public GradeClassStudentActivity() {
        mCourselorClassProtocols = new ArrayList<>();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_class_grade_student;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {    //传入loadView显示的页面
        return linLoading;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {
            finish();
        });

        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Requests the list again with the current ids; the success or failure callback
                // ends the refresh animation.
                qualityGradePresenter.getCreditStudentList(creditId,classId);
            }
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        classStudentecyclerView.setLayoutManager(new GridLayoutManager(classStudentecyclerView.getContext(), 2, LinearLayoutManager.VERTICAL, false));
        classStudentsRecycleAdapter = new GradeClassStudentsRecycleAdapter(this);
        classStudentecyclerView.setAdapter(classStudentsRecycleAdapter);
        classStudentsRecycleAdapter.setOnLongClickListener(new GradeClassStudentsRecycleAdapter.OnLongClickListener() {
            @Override
            public void onDoScoreClick(String passivitieNewsStatus) {

            }

            @Override
            public void onClick(StudentGradeProtocol studentGradeProtocol) {
                 // The detail screen gets the credit id, the student's id and the whole tapped
                 // item, serialized under the key "studentAttendanceProtocol".
                 Intent studentIntent = new Intent(GradeClassStudentActivity.this, GradeStudentDetailActivity.class);
                 studentIntent.putExtra("creditId",creditId);
                 studentIntent.putExtra("stuId",studentGradeProtocol.stuId);
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("studentAttendanceProtocol", studentGradeProtocol);
                 studentIntent.putExtras(bundle);
                 startActivity(studentIntent);
            }
        });

        // The ids must be read before the first request below, because every request sends them.
        creditId = getIntent().getStringExtra("creditId");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        // A missing or empty class name leaves the title blank.
        if(!TextUtils.isEmpty(className)){
            tvClassName.setText(className);
        }else{
            tvClassName.setText("");
        }

        // The loading state is shown first and then replaced by whichever callback the presenter
        // calls.
        loadDataView.changeStatusView(ViewStatus.START);
        qualityGradePresenter.getCreditStudentList(creditId,classId);
    }

    @Override
    protected void getLoadView(LoadDataView view) {
        this.loadDataView = view;
        // Retrying from the error view repeats the first-load sequence with the same ids.
        this.loadDataView.setErrorListner(view1 -> {
            loadDataView.changeStatusView(ViewStatus.START);
            qualityGradePresenter.getCreditStudentList(creditId,classId);
        });
    }

    @Override
    protected void initPresenter() {
        qualityGradePresenter = new QualityGradePresenter(this);
    }

    /**
     * 获取学生列表
     */
    @Override
    public void getCreditStudentListSuccess(List<StudentGradeProtocol> courselorClassProtocols) {
        // Leaves the loading state and stops the pull refresh before the new list is applied.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        mCourselorClassProtocols.clear();
        if (!courselorClassProtocols.isEmpty()) {
            mCourselorClassProtocols.addAll(courselorClassProtocols);
        }
        //刷新学生列表UI
        classStudentsRecycleAdapter.setData(mCourselorClassProtocols);

        // An empty result shows the empty view with its text hidden.
        if (mCourselorClassProtocols.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    /**
     * 获取学生列表失败
     */
    @Override
    public void getCreditStudentListFailure(String msg) {
        // A failed load leaves the view in SUCCESS, so the previous list stays and no error view
        // appears.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * 登录失效
     *
     * @param msg
     */
    @Override
    public void onLoginInvalid(String msg) {
        // Handled the same way as a failed load: the refresh is stopped and no loading view
        // remains.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    /**
     * 网络错误
     */
    @Override
    public void onNetworkFailure(String msg) {
        // Shows the no-network state, where the error listener set in getLoadView offers a retry.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }

    /**
     * Runs on the main thread for events with this tag and reloads without showing the loading
     * state.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void onReshData(Object tag) {
        qualityGradePresenter.getCreditStudentList(creditId,classId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus and releases the presenter so no result reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        qualityGradePresenter.destroy();
    }
}
