/*
 * Lists a course's reference files in a one-column grid and reports file-viewing tracking events.
 * initData registers on EventBus, reads courseId and groupInfoId from the arguments, sets up
 * CourseMainRecycleAdapter and asks CoursePresenter for the files. The presenter's callbacks then
 * drive the LoadDataView between loading, content, empty and no-network states. Separately, tagged
 * bus events open or close a tracking record, which is kept in trackParams and currentTracking
 * between events and sent to the presenter as JSON. The bus registration made in initData is
 * undone in onDestroyView.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingDataProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CourseKCZLFragment extends BaseFragment implements CoursePresenter.ICoursewareFilesView {

    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    /*加载中的布局*/
    private LoadDataView loadDataView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    private CoursePresenter coursePresenter;
    private CourseMainRecycleAdapter courseMainRecycleAdapter;
    private String courseId = "";
    private String groupInfoId = "";
    TrackingDataProtocol trackParams;
    TrackingParamsProtocol currentTracking;

    @Override
    protected int layoutId() {
        return R.layout.fragment_kczl;
    }

    @Override
    protected void initView() {
        // Pulling is allowed only when the list cannot scroll further up, as decided by
        // PtrDefaultHandler. A started refresh is ended at once.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pullToRefreshView.refreshComplete();
            }
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry reloads the files for the courseId saved in initData, and skips the request if no
        // presenter exists yet.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            if (coursePresenter != null)
                coursePresenter.getCoursewareFiles(courseId);
        });
    }

    /**
     * Runs after getLoadView and initPresenter, whose fields it uses. Appending "" to courseId
     * means a missing argument still gives a non-null string. groupInfoId, by contrast, can stay
     * null and then goes into tracking records as null.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        courseId = getArguments().getString("courseId") + "";
        groupInfoId = getArguments().getString("groupInfoId");
        dataRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        courseMainRecycleAdapter = new CourseMainRecycleAdapter(getActivity());
        dataRcyclerView.setAdapter(courseMainRecycleAdapter);
        loadDataView.changeStatusView(ViewStatus.START);
        coursePresenter.getCoursewareFiles(courseId);
    }

    @Override
    protected void initPresenter() {
        coursePresenter = new CoursePresenter(this);
    }

    /**
     * A null or empty list leaves the adapter unchanged and shows the empty state with a fixed
     * message. setFirstLoad is called before the EMPTY state is set.
     */
    @Override
    public void getCoursewareFilesSuccess(List<CourseFilesProtocol> courseFilesProtocols) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (courseFilesProtocols != null && courseFilesProtocols.size() > 0) {
            courseMainRecycleAdapter.setData(courseFilesProtocols);
        } else {
            loadDataView.setFirstLoad();
            loadDataView.changeStatusView(ViewStatus.EMPTY);
            loadDataView.getLoadingEmptyTvTop().setText("老师还未创建课程参考资料哦！");
        }
    }

    /**
     * A failure only leaves the loading state; no message or error view is shown here.
     */
    @Override
    public void getCoursewareFilesFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);

    }

    /**
     * An expired login is handled here the same way as a general failure.
     */
    @Override
    public void onLoginInvalid(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(getActivity(), message);
    }

    /**
     * Receives main-thread bus events tagged "cn.update.track.data2". An open event (non-null,
     * with isClose false) starts a new record with feature 10, opResult 10 and opType 70, stamps
     * the event's duration with the current millisecond time, and keeps the event as
     * currentTracking. Any other event, including null, marks the kept record as opType 80,
     * restamps it and resets isClose, but only if an open record exists. Whatever record is
     * current is then sent as JSON. So a close with no earlier open sends nothing, while repeated
     * closes resend the same record.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.track.data2")
    public void addTrackingData(TrackingParamsProtocol trackingParamsProtocol) {
        if (trackingParamsProtocol != null && !trackingParamsProtocol.isClose) {
            trackParams = new TrackingDataProtocol();
            trackParams.feature = 10;
            trackParams.groupId = groupInfoId;
            trackParams.groupName = BKConstant.courseName;
            trackParams.opResult = 10;
            trackParams.opType = 70;
            currentTracking = trackingParamsProtocol;
            // This writes into the event object itself, which stays shared as currentTracking for
            // the later close.
            currentTracking.duration = TimeUtil.getNowMillisecond();
            trackParams.bizData = currentTracking;
        } else if (trackParams != null && currentTracking != null) {
            trackParams.opType = 80;
            currentTracking.duration = TimeUtil.getNowMillisecond();
            currentTracking.isClose = false;
            trackParams.bizData = currentTracking;
        }
        if (trackParams != null) {
            coursePresenter.addTracking(new Gson().toJson(trackParams));
        }
    }

    /**
     * Unregistering here pairs with the registration in initData, so the bus stops delivering
     * tracking events to a fragment that no longer has views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
