/*
 * Shows a course grid for one semester with pull-to-refresh, and lets the user switch semesters
 * through a wheel picker in a bottom popup. Becoming visible, pulling down or retrying after an
 * error all run getData, which asks the presenter for the semester list, today's roll call and the
 * teaching list. The presenter answers through the ICourseView callbacks, which fill the shared
 * lists and push them to the adapter. Confirming the popup reloads the teaching list for the
 * chosen semester and posts a tracking record, while the toolbar shrinks and the window darkens
 * for as long as the popup is open.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingDataProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TodayRollCallProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.view.MyPopupWindow;
import com.quararex.diandians.newProject.view.ptr.PtrCommonClassicRefreshView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.yichangnv.RecordDetailActivity;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseFragment extends BaseFragment implements CoursePresenter.ICourseView, WheelPicker.OnItemSelectedListener, CourseRecycleAdapter.OnClickSerListener {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.pullToRefreshView)
    PtrCommonClassicRefreshView pullToRefreshView;
    @BindView(R.id.dataRcyclerView)
    RecyclerView dataRcyclerView;

    WheelPicker picker;
    TextView tv_cancle;
    TextView btn_submit;
    MyPopupWindow popupWindow;
    private LoadDataView loadDataView;
    private CoursePresenter coursePresenter;
    private CourseRecycleAdapter courseRecycleAdapter;
    private List<TeachingProtocol> teachingProtocolses = new ArrayList<>();
    private List<SemesterProtocol> semesterProtocolList = new ArrayList<>();
    /**
     * Semester names in the same order as semesterProtocolList, so a wheel position is also an
     * index into that list.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Name passed to the adapter with each teaching list; set from the semester covering today or
     * from a confirmed pick.
     */
    private String semesterName;
    /**
     * Position the wheel currently points at; it becomes selectedIndex only when the popup is
     * confirmed, so cancelling keeps the earlier choice.
     */
    private int index_sermser;
    /**
     * Position of the semester last applied; onClickSer rewinds the wheel to it before the popup
     * opens.
     */
    private int selectedIndex;
    public TodayRollCallProtocol todayRollCallProtocol;

    /**
     * 动画
     */
    private ObjectAnimator toSmallAnimX;
    private ObjectAnimator toSmallAnimY;
    private ObjectAnimator toBigAnimX;
    private ObjectAnimator toBigAnimY;
    private AnimatorSet aSet2Small;
    private AnimatorSet aSet2Big;

    @Override
    protected void initView() {
        // The toolbar's right text opens RecordDetailActivity with TYPEID 0.
        tbBKToolbar.getTvRight().setTextColor(getActivity().getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getTvRight().setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("TYPEID", 0);
            intent.setClass(getActivity(), RecordDetailActivity.class);
            startActivity(intent);
        });
        // A pull reloads all three requests; checkCanDoRefresh lets the pull start only when the
        // list cannot scroll further up.
        pullToRefreshView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The popup's animators target tbBKToolbar, so this must run after the views are bound.
        initPopwindows();
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry from the error view returns to the loading state and then reloads everything.
        this.loadDataView.setErrorListner(view -> {
            CourseFragment.this.loadDataView.changeStatusView(ViewStatus.START);
            getData();
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initData() {
        // Ten spans per row in a vertical grid.
        dataRcyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 10, GridLayoutManager.VERTICAL, false));
        courseRecycleAdapter = new CourseRecycleAdapter(getActivity());
        dataRcyclerView.setAdapter(courseRecycleAdapter);
        courseRecycleAdapter.setOnClickSerListenerInterface(this);
    }

    @Override
    protected void initPresenter() {
        coursePresenter = new CoursePresenter(this);
    }

    @Override
    public void getSemesterSuccess(SemesterListProtocol semesterTeaching) {
        try {
            // Both indices reset to 0, so when no semester covers the current time the wheel and
            // popup fall back to the first entry.
            semesterProtocolList.clear();
            index_sermser = 0;
            selectedIndex = 0;
            if (null != semesterTeaching && null != semesterTeaching.data) {
                semesterProtocolList.addAll(semesterTeaching.data);
            }
            if (semesterProtocolList.size() > 0) {
                for (int i = 0; i < semesterProtocolList.size(); i++) {
                    SemesterProtocol semesterProtocol = semesterProtocolList.get(i);
                    // Start and end are compared with the current time in milliseconds, both
                    // strictly; with start 1000, end 2000 and now 1500 this semester matches, but
                    // at now 1000 it does not. The break keeps the first match.
                    if (null != semesterProtocol && TimeUtil.getNowMillisecond() > semesterProtocol.startDate && TimeUtil.getNowMillisecond() < semesterProtocol.endDate) {
                        index_sermser = i;
                        selectedIndex = i;
                        // With an empty name neither semesterName nor the adapter's name changes,
                        // so the previous name stays in place.
                        if (!TextUtils.isEmpty(semesterProtocol.name)) {
                            semesterName = semesterProtocol.name;
                            courseRecycleAdapter.setSerName(semesterName);
                        }
                        break;
                    }
                }
                // Names are rebuilt for every entry, matched or not, so the wheel lists all
                // semesters in server order.
                dataList.clear();
                for (SemesterProtocol item : semesterProtocolList) {
                    dataList.add(item.name);
                }
                picker.setData(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures here leave the previous semester list and wheel data untouched.
     */
    @Override
    public void getSemesterFailure(String message) {

    }

    @Override
    public void getTodayRollCallSuccess(TodayRollCallProtocol todayRollCall) {
        try {
            // Each of the three responses ends the refresh indicator, so whichever arrives first
            // closes it.
            if (pullToRefreshView != null) {
                pullToRefreshView.refreshComplete();
            }
            if (null != todayRollCall) {
                this.todayRollCallProtocol = todayRollCall;
                courseRecycleAdapter.setTodayRollCall(todayRollCall);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCourseTeachingListSuccess(TeachingListProtocol teachingList) {
        try {
            if (pullToRefreshView != null) {
                pullToRefreshView.refreshComplete();
            }
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
            teachingProtocolses.clear();
            // Clearing first means a null or empty response empties the grid instead of keeping
            // old courses.
            if (null != teachingList && null != teachingList.dataList && teachingList.dataList.size() > 0) {
                teachingProtocolses.addAll(teachingList.dataList);
            }
            // The native flag counts as false when the response itself is null.
            courseRecycleAdapter.setTeaching(teachingProtocolses, semesterName, teachingList != null && teachingList.isNative);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCourserFailure(String message) {
        try {
            if (pullToRefreshView != null) {
                pullToRefreshView.refreshComplete();
            }
            // The failure still shows the content state rather than an error page, and only a
            // toast reports the message.
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
            ToastUtils.showShort(getActivity(), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginInvalid(String message) {
        if (pullToRefreshView != null) {
            pullToRefreshView.refreshComplete();
        }
        if (loadDataView != null) {
            loadDataView.changeStatusView(ViewStatus.SUCCESS);
        }
    }

    @Override
    public void onNetworkFailure(String message) {
        if (pullToRefreshView != null) {
            pullToRefreshView.refreshComplete();
        }
        if (loadDataView != null) {
            // The NOTNETWORK view's retry is the listener set in getLoadView, which reloads
            // everything.
            loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        }
    }

    private void getData() {
        // setUserVisibleHint can run before initPresenter, so the presenter is created here on
        // demand.
        if (coursePresenter == null) {
            coursePresenter = new CoursePresenter(CourseFragment.this);
        }
        getSemester();
        coursePresenter.getTeacherTodayRollCall();
        // The first load sends an empty semester id, leaving the choice of semester to the server;
        // a chosen id is sent only after a confirmed pick.
        getTeachingList("");
    }

    private void getTeachingList(String semesterId) {
        // Asks for one page of up to 1000 entries, so all courses come back in a single request.
        HashMap<String, String> map = new HashMap<>();
        map.put("queryType", "30");
        map.put("pageNumber", "1");
        map.put("pageSize", "1000");
        map.put("semesterId", semesterId);
        coursePresenter.getTeachingList(map);
    }

    private void initPopwindows() {
        popupWindow = new MyPopupWindow(getActivity(), R.layout.semester_popu);
        // A transparent background lets the darkened window show around the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        View view = popupWindow.getView();
        picker = (WheelPicker) view.findViewById(R.id.main_wheel_center);
        tv_cancle = (TextView) view.findViewById(R.id.btn_cancel);
        btn_submit = (TextView) view.findViewById(R.id.btn_submit);
        initPageAnim();
        tv_cancle.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });
        btn_submit.setOnClickListener(view12 -> {
            // Example: with semesters A, B, C and the wheel on position 2, confirming sets
            // semesterName to C and selectedIndex to 2, then loads C's course list.
            if (!TextUtils.isEmpty(semesterProtocolList.get(index_sermser).name)) {
                semesterName = semesterProtocolList.get(index_sermser).name;
                selectedIndex = index_sermser;
            }
            try {
                // An id of 0 skips the reload and tracking, although the name and selected index
                // above were already applied.
                if (semesterProtocolList.get(index_sermser).id != 0) {
                    getTeachingList(semesterProtocolList.get(index_sermser).id + "");
                    addTrackingData(semesterProtocolList.get(index_sermser).id + "", semesterProtocolList.get(index_sermser).name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow.dismiss();
        });
        picker.setOnItemSelectedListener(this);
        // Cancel, confirm and a touch outside all end here, so the toolbar scales back and the
        // window brightens on every dismissal.
        popupWindow.setOnDismissListener(() -> {
            changeLight2close();
        });
        // The wheel gets the list of names now; getSemesterSuccess refills it and sets it again
        // once semesters arrive.
        picker.setData(dataList);
    }

    private void showPopu() {
        changeLight2Show();
        // The toolbar only supplies the window to attach to; the popup sits at the bottom centre.
        popupWindow.showAtLocation(tbBKToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void changeLight2Show() {
        setBG2Small();
        UIUtil.darken(getActivity(), true);

    }

    public void changeLight2close() {
        setBG2Big();
        UIUtil.brighten(getActivity(), true);
    }

    public void setBG2Small() {
        // A set still running is not restarted, so a quick second call does not jump the toolbar
        // back to its start scale.
        if (!aSet2Small.isRunning())
            aSet2Small.start();
    }

    public void setBG2Big() {
        if (!aSet2Big.isRunning())
            aSet2Big.start();
    }

    private void initPageAnim() {
        // Shrinking scales the toolbar from 1 to 0.92 on both axes together over 340 ms, and
        // growing reverses it.
        toSmallAnimX = ObjectAnimator.ofFloat(tbBKToolbar, "scaleX", 1f, 0.92f);
        toSmallAnimY = ObjectAnimator.ofFloat(tbBKToolbar, "scaleY", 1f, 0.92f);
        toBigAnimX = ObjectAnimator.ofFloat(tbBKToolbar, "scaleX", 0.92f, 1f);
        toBigAnimY = ObjectAnimator.ofFloat(tbBKToolbar, "scaleY", 0.92f, 1f);
        aSet2Small = new AnimatorSet();
        aSet2Small.setDuration(340);
        aSet2Small.play(toSmallAnimX).with(toSmallAnimY);

        aSet2Big = new AnimatorSet();
        aSet2Big.setDuration(340);
        aSet2Big.play(toBigAnimX).with(toBigAnimY);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Only records the position; nothing is applied until submit.
        index_sermser = position;
    }

    @Override
    public void onClickSer() {
        // With no semesters loaded the popup is never shown, which also keeps submit from indexing
        // an empty list.
        if (semesterProtocolList.size() == 0) {
            return;
        }
        picker.setSelectedItemPosition(selectedIndex);
        index_sermser = selectedIndex;
        showPopu();
    }


    private void getSemester() {
        if (coursePresenter != null) {
            coursePresenter.getSemester();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible it shows the loading state and reloads all data.
        if (getUserVisibleHint()) {
            try {
                if (loadDataView != null) {
                    loadDataView.changeStatusView(ViewStatus.START);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view.
        coursePresenter.destroy();
    }

    /**
     * Payload placed in the tracking record's bizData, carrying the chosen semester's id and name.
     */
    public class PramsProtocol implements Serializable {
        public String semesterId;
        public String semesterName;

    }

    public void addTrackingData(String semesterId, String semesterName) {
        TrackingDataProtocol trackingDataProtocol = new TrackingDataProtocol();
        // The feature, result and operation codes are fixed for this event, and both group fields
        // are sent empty.
        trackingDataProtocol.feature = 40;
        trackingDataProtocol.groupId = "";
        trackingDataProtocol.groupName = "";
        trackingDataProtocol.opResult = 10;
        trackingDataProtocol.opType = 10;
        PramsProtocol pramsProtocol = new PramsProtocol();
        pramsProtocol.semesterId = semesterId;
        pramsProtocol.semesterName = semesterName;
        trackingDataProtocol.bizData = pramsProtocol;

        // The whole record, including the nested semester payload, is sent to the presenter as one
        // JSON string.
        String postData = new Gson().toJson(trackingDataProtocol);
        coursePresenter.addTracking(postData);
    }


}
