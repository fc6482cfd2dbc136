/*
 * Shows a per-course statistics screen. Header text comes from the fragment arguments and from a
 * course-details request; the statistics come from StatisticsPresenter, keyed by groupInfoId, and
 * the course details from CoursePresenter, keyed by courseId, each filled in from its presenter's
 * callback. The loadDataView, which the retry listener also uses, moves between loading, success
 * and no-network states around the statistics request. The sign button runs a separate
 * SignPresenter request. Its callbacks dismiss a progress dialog, clear the session or open
 * another screen with the Context passed to toSign. Presenters are created in initPresenter, used
 * in initData and released in onDestroyView.
 */
package com.quararex.diandians.newProject.moudle.course.statistics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.firstpage.FirstPageFragment;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.base.fragment.BaseFragment;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.course.CourseInfoDataProtocol;
import com.quararex.diandians.newProject.moudle.course.CoursePresenter;
import com.quararex.diandians.newProject.moudle.course.statistics.presenter.StatisticsPresenter;
import com.quararex.diandians.newProject.moudle.course.statistics.protocol.StatisticsProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.quararex.diandians.newProject.utils.StringUtils;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.numbertest.NumberTestActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements StatisticsPresenter.IStatisticsView, CoursePresenter.ICourseInfoView {
    /**
     * These view fields are assigned by the generated StatisticsFragment_ViewBinding, so they are
     * null before binding and again after unbind.
     */
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.imageViewTop)
    ImageView imageViewTop;
    @BindView(R.id.tvCourseName)
    TextView tvCourseName;
    @BindView(R.id.tvXF)
    TextView tvXF;
    @BindView(R.id.tvXS)
    TextView tvXS;
    @BindView(R.id.tvZY)
    TextView tvZY;
    @BindView(R.id.tvTName)
    TextView tvTName;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvJS)
    TextView tvJS;
    @BindView(R.id.btSign)
    Button btSign;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvXCCount)
    TextView tvXCCount;
    @BindView(R.id.tvWcrw)
    TextView tvWcrw;
    @BindView(R.id.tvXXNL)
    TextView tvXXNL;
    @BindView(R.id.tvT)
    TextView tvT;
    @BindView(R.id.tvCourseCount)
    TextView tvCourseCount;
    @BindView(R.id.tvJD)
    TextView tvJD;
    @BindView(R.id.tvWorkCount)
    TextView tvWorkCount;
    @BindView(R.id.tvLXCount)
    TextView tvLXCount;
    @BindView(R.id.tvCQL)
    TextView tvCQL;
    @BindView(R.id.tvCd)
    TextView tvCd;
    @BindView(R.id.tvQJ)
    TextView tvQJ;
    @BindView(R.id.tvzt)
    TextView tvzt;
    @BindView(R.id.tvkk)
    TextView tvkk;
    @BindView(R.id.tvCscs)
    TextView tvCscs;
    @BindView(R.id.tvCSFS)
    TextView tvCSFS;
    /**
     * Created in initPresenter and also called from the retry listener set in getLoadView.
     */
    private StatisticsPresenter statisticsPresenter;
    private LoadDataView loadDataView;
    private TeachingProtocol teachingProtocol;
    /**
     * Empty until initData reads the arguments; the same value is sent to getStatis both at start
     * and on retry.
     */
    private String groupInfoId = "";
    private String courseName = "";
    private CoursePresenter coursePresenter;
    /**
     * Kept as text for getCourseInfo; Bundle.getInt gives 0 for a missing key, so this then
     * becomes "0".
     */
    private String courseId = "";

    @Override
    protected int layoutId() {
        return R.layout.fragment_course_statistics;
    }

    @Override
    protected void initView() {
        // Back finishes the whole hosting activity, not only this fragment.
        tvBack.setOnClickListener(view -> {
            getActivity().finish();

        });
        btSign.setOnClickListener(view -> {
            toSign(getActivity());
        });
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry returns to the loading state and re-requests only the statistics; the course
        // details are not fetched again.
        this.loadDataView.setErrorListner(view -> {
            this.loadDataView.changeStatusView(ViewStatus.START);
            statisticsPresenter.getStatis(groupInfoId);
        });

    }

    @Override
    protected void initData() {
        // Requires arguments to be set; a missing string key yields null, which the checks below
        // turn into empty text.
        groupInfoId = getArguments().getString("groupInfoId");
        courseId = getArguments().getInt("courseId")+"";
        courseName = getArguments().getString("courseName");
        teachingProtocol = (TeachingProtocol) getArguments().getSerializable("TeachingProtocol");
        // A null or empty name leaves the label blank.
        if (!TextUtils.isEmpty(courseName)) {
            tvName.setText(courseName);
        } else {
            tvName.setText("");
        }

        if (teachingProtocol != null) {
            // Only the first teacher in the list is shown; a null list, an empty list or a blank
            // name leaves just the label prefix.
            if (teachingProtocol.teacherInfoList != null && teachingProtocol.teacherInfoList.size() > 0) {
                if (!TextUtils.isEmpty(teachingProtocol.teacherInfoList.get(0).teacherName)) {
                    tvJS.setText("教师："+teachingProtocol.teacherInfoList.get(0).teacherName);
                } else {
                    tvJS.setText("教师：");
                }
            } else {
                tvJS.setText("教师：");
            }


            // A null or zero teachingClassId picks the teacher-course label and image; any other
            // id picks the school-course pair.
            if (teachingProtocol.teachingClassId == null || teachingProtocol.teachingClassId == 0) {
                tvTName.setText("老师课程");
                imageViewTop.setBackgroundResource(R.mipmap.img_kc_zjbk);
            } else {
                imageViewTop.setBackgroundResource(R.mipmap.img_kc_xxbk);
                tvTName.setText("学校课程");

            }


            // This class name can later be replaced by the course name from getCourseInfoSuccess.
            if (!TextUtils.isEmpty(teachingProtocol.teachingClassName)) {
                tvCourseName.setText(teachingProtocol.teachingClassName);
            } else {
                tvCourseName.setText("");
            }
        }
        // Shows yesterday's date in the default time zone: Calendar.add rolls across month and
        // year ends, so the first of a month becomes the last day of the previous month.
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, -1); //向前走一天
        Date date = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tvDate.setText(dateFormat.format(date));

        // Both requests start here, which relies on initPresenter and getLoadView having already
        // set both presenters and loadDataView.
        loadDataView.changeStatusView(ViewStatus.START);
        statisticsPresenter.getStatis(groupInfoId);
        coursePresenter.getCourseInfo(courseId);

    }

    @Override
    protected void initPresenter() {
        statisticsPresenter = new StatisticsPresenter(this);
        coursePresenter = new CoursePresenter(this);

    }

    /**
     * Created on the first sign tap and reused for later taps.
     */
    JHProgressDialog jhProgressDialog;

    /**
     * Shows the dialog, then calls getCourseSignNew. The anonymous ISignView handles each outcome.
     * List success or failure only dismisses the dialog. The to…Acitivity callbacks open the
     * matching screen with the given context. Login invalid clears the stored session and opens
     * login. Network failure dismisses the dialog and shows the message.
     */
    public void toSign(Context context) {

        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(context);
            jhProgressDialog.setShowBackground(false);
        }
        if (jhProgressDialog != null) {
            jhProgressDialog.show();
        }
        //请求结束后再dismiss
        SignPresenter signPresenter = new SignPresenter(new ISignView() {
            @Override
            public void getSignCourseListSuccess(CourseNewProtocol courseNewProtocol) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }

            }

            @Override
            public void getSignCourseListFailure(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void toGpsSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> rollcallGroupId) {
                // Passes the schedule's course name, id, begin and end times, late time, room and
                // roll-call type as extras; rollcallGroupId is not forwarded.
                Intent intent = new Intent();
                intent.setClass(context, SubminActivity.class);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("KE_ID", courseNewProtocol.scheduleId);
                intent.putExtra("classBeginTime", courseNewProtocol.classBeginTime);
                intent.putExtra("classEndTime", courseNewProtocol.classEndTime);
                intent.putExtra("lateTime", courseNewProtocol.lateTime);
                intent.putExtra("classRoom", courseNewProtocol.classRoom);
                intent.putExtra("ROLLCALLTYPE", courseNewProtocol.rollcallType);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);

            }

            @Override
            public void toNumberSignAcitivity(CourseNewProtocol courseNewProtocol, List<Integer> rollcallGroupId) {
                // The number screen receives only the schedule id, location and course name.
                Intent intent = new Intent();
                intent.setClass(context, NumberTestActivity.class);
                intent.putExtra("schedu", courseNewProtocol.scheduleId);
                intent.putExtra("location", courseNewProtocol.localtion);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);

            }

            @Override
            public void toSignListAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, FirstPageFragment.class);
                context.startActivity(intent);
            }

            @Override
            public void toSignNoAcitivity() {

                Intent intent = new Intent();
                intent.setClass(context, SignNoActivity.class);
                context.startActivity(intent);

            }

            // Blanks every stored token string and the in-memory token and token type, and removes
            // the user info, so the saved session values are empty when the login screen opens.
            @Override
            public void onLoginInvalid(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
                DianApplication.sharedPreferences.saveString("DATA_TOKENS", "");
                DianApplication.sharedPreferences.saveString("SPLITONEE", "");
                DianApplication.sharedPreferences.saveString("SPLITTWOE", "");
                DianApplication.sharedPreferences.saveString("SPLITTHREEE", "");
                DianApplication.sharedPreferences.saveString("SPLITFOURE", "");
                DianApplication.sharedPreferences.saveString("SPLITFIVEE", "");

                DianApplication.sharedPreferences.saveString("DATA_TOKENS", "");
                DianApplication.sharedPreferences.saveString("USER_TOKEN", "");
                DianApplication.user.token = "";
                DianApplication.user.token_type = "";
                DianApplication.getInstance().removeUserInfo();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onNetworkFailure(String msg) {
                // Any exception from dismissing or toasting is printed rather than thrown out of
                // the callback.
                try {
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        signPresenter.getCourseSignNew();

    }

    @Override
    public void getStatisticsInfoSuccess(StatisticsProtocol protocol) {
        // The success state is set before filling the views.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        updateUi(protocol);
    }

    /**
     * A failed statistics request still ends in the success state, so the views keep their
     * previous text; only onNetworkFailure sets NOTNETWORK.
     */
    @Override
    public void getStatisticsInfoFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onLoginInvalid(String msg) {
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
    }

    @Override
    public void onNetworkFailure(String msg) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
    }

    /**
     * A null protocol leaves every view unchanged. Otherwise each count falls back to "0" when its
     * string is null or empty. learningDays fills both tvXCCount and tvT.
     */
    private void updateUi(StatisticsProtocol protocol) {
        if (protocol == null) {
            return;
        }
        //ccjs
        if (!TextUtils.isEmpty(protocol.learningDays)) {
            tvXCCount.setText(protocol.learningDays);
        } else {
            tvXCCount.setText(0 + "");
        }
        //wcrw
        if (!TextUtils.isEmpty(protocol.taskItem)) {
            tvWcrw.setText(protocol.taskItem);
        } else {
            tvWcrw.setText(0 + "");
        }
        //xxnl
        if (!TextUtils.isEmpty(protocol.learningAbilityValue)) {
            tvXXNL.setText(protocol.learningAbilityValue);
        } else {
            tvXXNL.setText(0 + "");
        }
        //tvT
        if (!TextUtils.isEmpty(protocol.learningDays)) {
            tvT.setText(protocol.learningDays);
        } else {
            tvT.setText(0 + "");
        }
        //tvCourseCount
        if (!TextUtils.isEmpty(protocol.learningCourseware)) {
            tvCourseCount.setText(protocol.learningCourseware);
        } else {
            tvCourseCount.setText(0 + "");
        }
        //tvJD
        if (protocol.learningChapterProgress != null) {
            tvJD.setText(StringUtils.formatMoney(protocol.learningChapterProgress.doubleValue()) + "%");
        } else {
            tvJD.setText(0 + "%");
        }
        //tvWorkCount
        if (!TextUtils.isEmpty(protocol.workNum)) {
            tvWorkCount.setText(protocol.workNum);
        } else {
            tvWorkCount.setText(0 + "");
        }
        //cumCourseware
        if (!TextUtils.isEmpty(protocol.cumCourseware)) {
            tvLXCount.setText(protocol.cumCourseware);
        } else {
            tvLXCount.setText(0 + "");
        }

        if (protocol.attendance != null) {
            tvCQL.setText(StringUtils.formatMoney(protocol.attendance.doubleValue()) + "%");
        } else {
            tvCQL.setText(0 + "%");
        }
        // The four attendance counts keep their label prefix and show nothing after it when empty,
        // unlike the counts above, which fall back to 0.
        if (!TextUtils.isEmpty(protocol.lateNum)) {
            tvCd.setText("迟到："+protocol.lateNum);
        } else {
            tvCd.setText("迟到：");
        }

        if (!TextUtils.isEmpty(protocol.askLeaveNum)) {
            tvQJ.setText("请假："+protocol.askLeaveNum);
        } else {
            tvQJ.setText("请假：");
        }

        if (!TextUtils.isEmpty(protocol.leaveEarlyNum)) {
            tvzt.setText("早退："+protocol.leaveEarlyNum);
        } else {
            tvzt.setText("早退：");
        }

        if (!TextUtils.isEmpty(protocol.truancyNum)) {
            tvkk.setText("旷课："+protocol.truancyNum);
        } else {
            tvkk.setText("旷课：");
        }
        //考试
        if (!TextUtils.isEmpty(protocol.examNum)) {
            tvCscs.setText(protocol.examNum);
        } else {
            tvCscs.setText(0 + "");
        }

        if (!TextUtils.isEmpty(protocol.examTotalScore)) {
            tvCSFS.setText(protocol.examTotalScore);
        } else {
            tvCSFS.setText(0 + "");
        }

    }

    @Override
    public void onDestroyView() {
        // Both presenters are released after the view is torn down; a new view needs initPresenter
        // to run again before initData uses them.
        super.onDestroyView();
        statisticsPresenter.destroy();
        coursePresenter.destroy();
    }


    @Override
    public void getCourseInfoSuccess(CourseInfoDataProtocol.CourseInfoProtocol coursListProtocol) {
        // A null result leaves the header as initData set it. The picture is loaded into
        // imageViewTop without animation only when its URL is non-empty.
        if (coursListProtocol != null) {
            if (!TextUtils.isEmpty(coursListProtocol.picUrl1)) {
                Glide.with(getActivity()).load(coursListProtocol.picUrl1).dontAnimate().into(imageViewTop);
            }
            // This overwrites the class name set in initData; String.valueOf turns a null name
            // into the text "null".
            tvCourseName.setText(String.valueOf(coursListProtocol.name));
            if (!TextUtils.isEmpty(coursListProtocol.stuScore)) {
                tvXF.setText("学分："+coursListProtocol.stuScore);
            } else {
                tvXF.setText("学分：");
            }
            if (!TextUtils.isEmpty(coursListProtocol.stuHour)) {
                tvXS.setText("学时："+coursListProtocol.stuHour);
            } else {
                tvXS.setText("学时：");
            }

            if (!TextUtils.isEmpty(coursListProtocol.profName)) {
                tvZY.setText("专业："+coursListProtocol.profName);
            } else {
                tvZY.setText("专业：");
            }

        }
    }

    /**
     * On failure the header keeps the values set in initData.
     */
    @Override
    public void getCourseInfoFailure(String msg) {

    }
}
