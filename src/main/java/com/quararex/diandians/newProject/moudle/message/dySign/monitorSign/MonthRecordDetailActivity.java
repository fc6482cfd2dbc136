/*
 * Shows one student's monthly attendance records in a two-column grid. initData reads the student
 * id, group id, student object, date and status from the launch Intent. onResume, pull-to-refresh
 * and the error view's click each call getData, which sends these values as a string map to
 * AttendanceCallPresenter. getMonthlyDetailsSuccess refills mAppealProtocolList and hands it to
 * MonthRecordDetailRecycleAdapter together with the student object and status, while the other
 * callbacks end the refresh and set the load state. Because onResume requests every time, the
 * records reload whenever the screen comes back to the foreground.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.presenter.AttendanceCallPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.MonthRecordListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.MonthRecordProtocol;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthRecordDetailActivity extends BaseActivity implements AttendanceCallPresenter.IAttendanceCallDetailView {
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.dataRecyclerView)
    RecyclerView dataRecyclerView;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    private LoadDataView loadDataView;

    @Override
    protected int layoutId() {
        return R.layout.activity_month_record_detail;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        // The load-state view is placed in this container.
        return linLoading;
    }

    @Override
    protected void initView() {
        // The toolbar's left button closes the screen.
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> {finish();});

        // A refresh repeats getData with unchanged parameters.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private int stuId;
    private int status;

    @Override
    protected void initData() {
        // Missing numeric extras default to 0, and a missing "date" extra sets date to null,
        // replacing the "" initial value.
        stuId = getIntent().getIntExtra("studentId", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        // Null if the Intent has no such extra; it is passed to the adapter as it is.
        studentAttendanceProtocol = (ClassStudentProtocol.StudentProtocol) getIntent().getSerializableExtra("studentAttendanceProtocol");
        date = getIntent().getStringExtra("date");
        status = getIntent().getIntExtra("status", 0);

        dataRecyclerView.setLayoutManager(new GridLayoutManager(dataRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL,
                false));
        // The adapter is created here, before onResume sends the first request.
        monthRecordDetailRecycleAdapter = new MonthRecordDetailRecycleAdapter(this);
        dataRecyclerView.setAdapter(monthRecordDetailRecycleAdapter);

    }

    private MonthRecordDetailRecycleAdapter monthRecordDetailRecycleAdapter;
    private AttendanceCallPresenter attendanceCallPresenter;
    /**
     * Cleared and refilled in place on each success.
     */
    private List<MonthRecordProtocol> mAppealProtocolList = new ArrayList<>();
    private int groupId;
    public ClassStudentProtocol.StudentProtocol studentAttendanceProtocol ;
    private String date = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading state before each foreground request.
        loadDataView.changeStatusView(ViewStatus.START);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Every value is sent as a string; for example, groupId 12 becomes "12", and date goes in
        // unchanged.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("groupId", groupId + "");
        hashMap.put("stuId", stuId + "");
        hashMap.put("status", status + "");
        hashMap.put("date", date);
        attendanceCallPresenter.getMonthlyStatisticsStudentDetails(hashMap);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Tapping the error view shows the loading state again and repeats the request.
        this.loadDataView.setErrorListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthRecordDetailActivity.this.loadDataView.changeStatusView(ViewStatus.START);
                getData();
            }
        });
    }

    @Override
    protected void initPresenter() {
        attendanceCallPresenter = new AttendanceCallPresenter(this);
    }

    @Override
    public void getMonthlyDetailsSuccess(MonthRecordListProtocol data) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
        mAppealProtocolList.clear();
        // data and data.data must be non-null here, because isEmpty is called on the list
        // directly.
        if (!data.data.isEmpty()) {
            mAppealProtocolList.addAll(data.data);
        }
        monthRecordDetailRecycleAdapter.setData(studentAttendanceProtocol, mAppealProtocolList, status);
        // An empty result shows the EMPTY state with its text hidden.
        if (mAppealProtocolList.size() == 0) {
            loadDataView.isFirstLoad = true;
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void getMonthlyDetailsFailure(String message) {
        // Returns to the content state and ends the spinner; the message is not shown.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onLoginInvalid(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        pullToRefreshView.refreshComplete();
    }

    @Override
    public void onNetworkFailure(String message) {
        // Network failure shows the NOTNETWORK state instead of the content state.
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        pullToRefreshView.refreshComplete();
    }
}
