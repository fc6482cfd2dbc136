/*
 * Shows the detail of one course chapter. It reads the chapter id, groupInfoId and label from the
 * launching Intent, asks CoursePresenter for the courseware, and hands the result to
 * DirectoryDetailRecycleAdapter. EventBus registration in initData is paired with unregistration
 * in onDestroy; the subscribed events reload the data, report a previewed file, or send chapter
 * open and close tracking records. initData relies on initPresenter having already created
 * coursePresenter.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingDataProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DirectoryDetailActivity extends BaseActivity implements CoursePresenter.ICourseChapterDetailView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    private DirectoryDetailRecycleAdapter directoryDetailRecycleAdapter;
    private CoursePresenter coursePresenter;
    private LoadDataView loadDataView;
    /**
     * Kept as a string because the presenter and the tracking payloads take the id as text.
     */
    private String id = "";
    private String groupInfoId = "";
    private String label = "";

    @Override
    protected ViewGroup loadDataViewLayout() {
        return linRoot;
    }

    @Override
    protected void initView() {
        tbBKToolbar.getBtnLeft().setOnClickListener(v -> finish());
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
        EventBus.getDefault().register(this);
        // The id arrives as an int extra and is turned into text: 12 becomes "12", and a missing
        // extra gives "0".
        id = getIntent().getIntExtra("id", 0) + "";
        // getStringExtra returns null when the extra is absent, so groupInfoId and label may be
        // null despite their "" defaults.
        groupInfoId = getIntent().getStringExtra("groupInfoId");
        label = getIntent().getStringExtra("label");
        if (!TextUtils.isEmpty(label)) {
            tbBKToolbar.getTvTitle().setText(label);
        } else {
            tbBKToolbar.getTvTitle().setText("");
        }
        // A one-span vertical grid, which with the adapter's lookup behaves as a plain list.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        directoryDetailRecycleAdapter = new DirectoryDetailRecycleAdapter(this);
        dataRcyclerView.setAdapter(directoryDetailRecycleAdapter);
        // The load is started first, then an open-chapter tracking record is sent for this id and
        // label.
        coursePresenter.getCoursewareInfo(id, groupInfoId);
        addTrackingData(id, label);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // On the error view, a retry resets the status to START and repeats the same courseware
        // request.
        this.loadDataView.setErrorListner(v -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            coursePresenter.getCoursewareInfo(id, groupInfoId);
        });
    }

    @Override
    protected void initPresenter() {
        coursePresenter = new CoursePresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_diretory_detail;
    }

    @Override
    public void getCourseChapterDetailSuccess(CourseChildDetailProtocol courseChildDetailProtocol) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        directoryDetailRecycleAdapter.setData(courseChildDetailProtocol, groupInfoId);
    }

    @Override
    public void getCourseChapterDetailFailure(String error) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onLoginInvalid(String message) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * Only network failure shows the NOTNETWORK state and a toast with the error text.
     */
    @Override
    public void onNetworkFailure(String error) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, error);
    }

    /**
     * Any event posted with this tag reloads the courseware with the stored id and groupInfoId;
     * the payload is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object object) {
        coursePresenter.getCoursewareInfo(id, groupInfoId);

    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.preview.update.data")
    public void priewupdateData(String fileId) {
        PreviewParams previewParams = new PreviewParams();
        previewParams.chapterId = id;
        previewParams.groupId = groupInfoId;
        previewParams.fileId = fileId;
        previewParams.module = "TEACHING";
        coursePresenter.putCourseWare(new Gson().toJson(previewParams));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        coursePresenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The tracking record last built by the open-event branch; a later close event resends it with
     * changed fields.
     */
    TrackingDataProtocol trackParams;

    /**
     * Gson serializes these public fields under their own names as the preview request body.
     */
    public class PreviewParams {
        public String chapterId;
        public String groupId;
        public String fileId;
        public String module;
    }

    /**
     * Sends one record with fixed feature, result and type codes, with the chapter id and name
     * nested in bizData.
     */
    public void addTrackingData(String chapterId, String chapterName) {

        TrackingDataProtocol trackingDataProtocol = new TrackingDataProtocol();
        trackingDataProtocol.feature = 50;
        trackingDataProtocol.groupId = groupInfoId;
        trackingDataProtocol.groupName = BKConstant.courseName;
        trackingDataProtocol.opResult = 10;
        trackingDataProtocol.opType = 70;
        PramsProtocol pramsProtocol = new PramsProtocol();
        pramsProtocol.chapterId = chapterId;
        pramsProtocol.chapterName = chapterName;
        trackingDataProtocol.bizData = pramsProtocol;
        coursePresenter.addTracking(new Gson().toJson(trackingDataProtocol));
    }

    /**
     * The incoming open event, kept so that a later close event can reuse its chapter fields.
     */
    TrackingParamsProtocol lastTrackingParams;

    /**
     * 当前章节 打开浏览时间 更新
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.track.data")
    public void addTrackingData(TrackingParamsProtocol trackingParams) {
        // A null event or one marked isClose counts as a close. It reuses the last record, sets
        // opType to 80, stores the current time in milliseconds in duration and clears isClose.
        // Before any open event, trackParams is null and nothing is sent.
        if (trackingParams == null || trackingParams.isClose) {
            if (trackParams != null && lastTrackingParams != null) {
                trackParams.opType = 80;
                lastTrackingParams.duration = TimeUtil.getNowMillisecond();
                lastTrackingParams.isClose = false;
                trackParams.bizData = lastTrackingParams;
            }
        } else {
            // An open event builds a new record with its feature and opType. It also modifies the
            // incoming object by filling in this chapter's id, label and the current time.
            trackParams = new TrackingDataProtocol();
            trackParams.feature = trackingParams.feature;
            trackParams.groupId = groupInfoId;
            trackParams.groupName = BKConstant.courseName;
            trackParams.opResult = 10;
            trackParams.opType = trackingParams.opType;

            lastTrackingParams = trackingParams;
            lastTrackingParams.chapterId = id;
            lastTrackingParams.chapterName = label;
            lastTrackingParams.duration = TimeUtil.getNowMillisecond();
            trackParams.bizData = lastTrackingParams;
        }
        // Sends whichever record is current; repeated close events resend the same record with a
        // fresh time.
        if (trackParams != null) {
            coursePresenter.addTracking(new Gson().toJson(trackParams));
        }

    }

    /**
     * Nested by Gson as bizData of the open-chapter record sent by addTrackingData(String,
     * String).
     */
    public class PramsProtocol implements Serializable {
        public String chapterId;
        public String chapterName;
    }

}
