/*
 * Shows one course in two pages inside a ViewPager, with a toolbar whose left button closes the
 * activity and whose right text opens CourseIntruduceActivity. Tapping a tab label or swiping
 * between pages sets the same highlight, so tab colors follow page index 0 or 1. initData reads
 * the fragment arguments and asks the presenter for courseware. It uses coursePresenter without a
 * null check, so initPresenter must run before it. Results come back through the
 * ICourseChapterView callbacks, which fill the progress views and set the load status. Between
 * initData and onDestroyView, the fragment is also registered on EventBus for reload and tracking
 * events.
 */
package com.quararex.diandians.newProject.moudle.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.BKConstant;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingDataProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.utils.StringUtils;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CourseMianFragment extends BaseFragment implements CoursePresenter.ICourseChapterView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvKJCount)
    TextView tvKJCount;
    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.pbGoodAssess)
    ProgressBar pbGoodAssess;

    @BindView(R.id.tvML)
    TextView tvML;
    @BindView(R.id.tvKCZL)
    TextView tvKCZL;
    @BindView(R.id.viewML)
    View viewML;
    @BindView(R.id.viewKCZL)
    View viewKCZL;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int layoutId() {
        return R.layout.fragment_ml_main;
    }

    /**
     * Stays "" until initData runs, so an early error retry sends an empty id.
     */
    private String courseId = "";
    private String groupInfoId = "";
    private LoadDataView loadDataView;
    private CoursePresenter coursePresenter;
    private CourseFragmentAdapter courseFragmentAdapter;
    private String courseName = "";

    @Override
    protected void initView() {
        // Closes the whole host activity, not just this fragment.
        tbBKToolbar.getBtnLeft().setOnClickListener((v) -> {
            getActivity().finish();
        });
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getTvRight().setTextSize(14);
        // Passes courseId as a String extra under "courseId".
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CourseIntruduceActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });
        // Keeps the tab highlight in step with swipes: position 0 marks the ML tab, position 1
        // marks the KCZL tab, and any other position leaves the colors as they are.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvML.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewML.setBackgroundColor(getResources().getColor(R.color.entry));
                        tvKCZL.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewKCZL.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                    case 1:
                        tvKCZL.setTextColor(getResources().getColor(R.color.bk_green1));
                        viewKCZL.setBackgroundColor(getResources().getColor(R.color.entry));
                        tvML.setTextColor(getResources().getColor(R.color.text_color_999999));
                        viewML.setBackgroundColor(getResources().getColor(R.color.bg_White));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Recolors directly as well as moving the pager, because tapping the tab that is already
     * showing causes no page change and so no onPageSelected call.
     */
    @OnClick({R.id.tvML, R.id.tvKCZL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvML:
                viewPager.setCurrentItem(0);
                tvML.setTextColor(getResources().getColor(R.color.bk_green1));
                viewML.setBackgroundColor(getResources().getColor(R.color.entry));
                tvKCZL.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewKCZL.setBackgroundColor(getResources().getColor(R.color.bg_White));
                break;
            case R.id.tvKCZL:
                viewPager.setCurrentItem(1);
                tvKCZL.setTextColor(getResources().getColor(R.color.bk_green1));
                viewKCZL.setBackgroundColor(getResources().getColor(R.color.entry));
                tvML.setTextColor(getResources().getColor(R.color.text_color_999999));
                viewML.setBackgroundColor(getResources().getColor(R.color.bg_White));
                break;
        }
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry puts the view back into START and asks for the chapter list again; the null check
        // skips the request if no presenter exists yet.
        loadDataView.setErrorListner((v) -> {
            CourseMianFragment.this.loadDataView.changeStatusView(ViewStatus.START);
            if (coursePresenter != null) {
                coursePresenter.getChapterList(courseId, groupInfoId);
            }
        });
    }

    @Override
    protected void initData() {
        // Registration here is balanced by the unregister in onDestroyView; any other register
        // call would need its own unregister.
        EventBus.getDefault().register(this);
        // The id arrives as an int and is turned into text, so 42 becomes "42", and a missing key
        // gives "0" because Bundle.getInt defaults to 0.
        courseId = getArguments().getInt("courseId") + "";
        groupInfoId = getArguments().getString("groupInfoId");
        courseName = getArguments().getString("courseName");

        // A null or empty name leaves an empty title instead of a null one.
        if (!TextUtils.isEmpty(courseName))
            tbBKToolbar.getTvTitle().setText(courseName);
        else
            tbBKToolbar.getTvTitle().setText("");
        coursePresenter.getCourseware(courseId, groupInfoId);
        // The child pages get the same group and course ids, so every page loads the same course.
        courseFragmentAdapter = new CourseFragmentAdapter(getChildFragmentManager(), groupInfoId, courseId);
        viewPager.setAdapter(courseFragmentAdapter);
    }

    @Override
    protected void initPresenter() {
        coursePresenter = new CoursePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flat, depth-first copy of the chapter tree, rebuilt on each successful load.
     */
    List<CourseChildProtocol> courseChildProtocolList = new ArrayList<>();

    /**
     * Sets the status to SUCCESS first, then flattens the tree and fills in each node's label and
     * parent_Id. Example: chapterNo "1.2", name "Intro" and parentId "7" give label "1.2 Intro"
     * and parent_Id 7, while an empty parentId gives 0. A parentId that is not a number makes
     * Integer.parseInt throw NumberFormatException. A null list leaves the previous flat list
     * unchanged.
     */
    @Override
    public void getChapterListSuccess(List<CourseChildProtocol> courseChildProtocolList) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        if (courseChildProtocolList != null) {
            this.courseChildProtocolList.clear();
            getData(courseChildProtocolList);

            for (CourseChildProtocol courseBean : this.courseChildProtocolList) {
                courseBean.label = courseBean.chapterNo + " " + courseBean.name;
                if (!TextUtils.isEmpty(courseBean.parentId)) {
                    courseBean.parent_Id = Integer.parseInt(courseBean.parentId);
                } else {
                    courseBean.parent_Id = 0;
                }
            }
        }
    }

    @Override
    public void getChapterProgressSuccess(CourseJDProtocol.CourseChaptersProProtocol courseChaptersProProtocol) {
        if (courseChaptersProProtocol != null) {
            tvKJCount.setText(courseChaptersProProtocol.learningWareNum + "个");
            tvCount.setText(StringUtils.formatMoney(courseChaptersProProtocol.chaptersProgress) + "%");
            pbGoodAssess.setProgress((int) courseChaptersProProtocol.chaptersProgress);
        }
    }

    /**
     * Only hides the loader; no error view is shown.
     */
    @Override
    public void getChapterListFailure(String errMsg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onLoginInvalid(String errMsg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    /**
     * This is the only callback that shows the no-network view, whose retry click is set up in
     * getLoadView.
     */
    @Override
    public void onNetworkFailure(String errMsg) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    /**
     * Walks the tree depth-first, adding each parent before its children. For A with children B
     * and C, where B has child D, the order is A, B, D, C. Every node's childrens must be
     * non-null, using an empty list for a leaf, because the loop iterates it directly.
     */
    public void getData(List<CourseChildProtocol> courseUnitBeans) {
        for (CourseChildProtocol courseChildProtocol : courseUnitBeans) {
            this.courseChildProtocolList.add(courseChildProtocol);
            getData(courseChildProtocol.childrens);
        }
    }

    /**
     * Runs on the main thread for any event on this tag; the payload is ignored and the courseware
     * is requested again.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.common.update.data")
    public void updateData(Object object) {
        coursePresenter.getCourseware(courseId, groupInfoId);
    }

    /**
     * Last tracking record built; a later close event sends it again.
     */
    TrackingDataProtocol trackParams;

    /**
     * The caller's payload object is kept and changed in place here.
     */
    TrackingParamsProtocol lastTrackingParams;

    /**
     * An open event (non-null with isClose false) builds a new record with opResult 10 and the
     * event's opType, and stamps duration from TimeUtil.getNowMillisecond(). A close event (null,
     * or isClose true) reuses the last record with opType 80, stamps the time again and resets
     * isClose. A close event that arrives before any open event sends nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.update.track.data3")
    public void addTrackingData(TrackingParamsProtocol trackingParamsProtocol) {
        if (trackingParamsProtocol != null && !trackingParamsProtocol.isClose) {
            trackParams = new TrackingDataProtocol();
            trackParams.feature = trackingParamsProtocol.feature;
            trackParams.groupId = groupInfoId;
            // groupName comes from the static BKConstant.courseName, not from this fragment's
            // courseName field.
            trackParams.groupName = BKConstant.courseName;
            trackParams.opResult = 10;
            trackParams.opType = trackingParamsProtocol.opType;
            lastTrackingParams = trackingParamsProtocol;
            lastTrackingParams.duration = TimeUtil.getNowMillisecond();
            trackParams.bizData = lastTrackingParams;
        } else if (trackParams != null && lastTrackingParams != null) {
            trackParams.opType = 80;
            lastTrackingParams.duration = TimeUtil.getNowMillisecond();
            lastTrackingParams.isClose = false;
            trackParams.bizData = lastTrackingParams;
        }
        if (trackParams != null && coursePresenter != null) {
            coursePresenter.addTracking(new Gson().toJson(trackParams));
        }
    }
}
