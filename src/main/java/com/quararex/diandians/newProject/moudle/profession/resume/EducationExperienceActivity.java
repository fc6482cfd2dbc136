/*
 * Implements a form screen for adding or editing one education entry on a resume: school,
 * education level, major, and intake and graduation months. initData reads the optional resume
 * passed in the intent and prefills the form from that resume's first education entry. Three input
 * paths fill the fields: the education popup, the wheel-style TimeSelector, and an EventBus
 * subscriber. The shared int flag decides which date field the time selector or subscriber writes
 * to. Tapping the toolbar's right text checks the fields, serializes them to JSON for
 * ResumePresenter.saveEduExp, and waits for the ISaveEduView callbacks.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.position.PositionPopuSelectRecycleAdapter;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.EduExpProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.utils.UIUtil;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EducationExperienceActivity extends BaseActivity implements ResumePresenter.ISaveEduView {

    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvSchool)
    EditText tvSchool;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.tvMajor)
    EditText tvMajor;
    @BindView(R.id.tvIntoYear)
    TextView tvIntoYear;
    @BindView(R.id.tvOutYear)
    TextView tvOutYear;
    /**
     * Options for the education popup; filled in initData, and a tapped grid position is used as
     * an index into this list.
     */
    private List<String> xlList = new ArrayList<>();
    /**
     * Created once by initPopu; the selection and cancel handlers inside PopupAddWindow dismiss it
     * through this field.
     */
    PopupAddWindow popWinShare;
    /**
     * Stays empty unless the intent carried a ResumeListProtocol, and it is sent as resumeId in
     * every save.
     */
    private String resumeId = "";
    PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;
    private ResumePresenter resumePresenter;
    private JHProgressDialog jhProgressDialog;
    private ResumeListProtocol resumeListProtocol;
    private String selectDate;
    /**
     * Holds the id of the prefilled entry, or null for a new one; Gson's default settings leave
     * null fields out of the JSON, so a new entry is sent without an id.
     */
    private String idEduExp;

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_educations;
    }

    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        // The checks run in order and stop at the first failure with a toast, so only one problem
        // is reported per tap.
        tbBKToolbar.getTvRight().setOnClickListener(view -> {
            if (tvSchool.getText() == null || TextUtils.isEmpty(tvSchool.getText().toString())) {
                ToastUtils.showShort(this, "学校名称不能为空！");
                return;
            }
            if (TextUtils.isEmpty(tvRecord.getText().toString())) {
                ToastUtils.showShort(this, "学历不能为空");
                return;
            }
            if (tvMajor.getText() == null || TextUtils.isEmpty(tvMajor.getText().toString())) {
                ToastUtils.showShort(this, "专业不能为空！");
                return;
            }
            if (TextUtils.isEmpty(tvIntoYear.getText().toString())) {
                ToastUtils.showShort(this, "请选择入选年份！");
                return;
            }
            if (TextUtils.isEmpty(tvOutYear.getText().toString())) {
                ToastUtils.showShort(this, "请选择毕业年份！");
                return;
            }
            // A dotted year.month such as "Y.M" becomes "Y-M-01" for both fields before
            // TimeUtil.after2 compares them, and the save goes ahead only when it returns true.
            if (!TimeUtil.after2(tvIntoYear.getText().toString().replace(".", "-") + "-01", tvOutYear.getText().toString().replace(".", "-") + "-01")) {
                ToastUtils.showShort(this, "毕业时间必须大于入学时间！");
                return;
            }
            EduExpProtocol eduExp = new EduExpProtocol();
            eduExp.id = idEduExp;
            eduExp.schoolName = tvSchool.getText().toString();
            eduExp.education = tvRecord.getText().toString();
            eduExp.profession = tvMajor.getText().toString();
            eduExp.startDate = tvIntoYear.getText().toString();
            eduExp.endDate = tvOutYear.getText().toString();
            eduExp.resumeId = resumeId;
            // Each ISaveEduView callback dismisses this dialog, so every request outcome closes
            // it.
            jhProgressDialog.show();
            resumePresenter.saveEduExp(new Gson().toJson(eduExp));
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(EducationExperienceActivity.this, tvSchool);
                // The last argument is passed to the adapter as its list flag; the adapter reports
                // it back in onSelectedSuccess, where it is not used.
                showView(tbBKToolbar, xlList, 1);
            }
        });
        tvIntoYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(EducationExperienceActivity.this, tvSchool);
                // Sets which field the picked date goes to before the selector opens: 1 for the
                // intake field, and 2 (any value other than 1) for the graduation field.
                flag = 1;
                selectStarteTime();
            }
        });
        tvOutYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtil.hideSoftInput(EducationExperienceActivity.this, tvSchool);
                flag = 2;
                selectStarteTime();
            }
        });
        initPopu();
    }

    @Override
    protected void initData() {
        // May be null when no resume was passed; then resumeId stays empty and updateUi leaves the
        // form blank.
        resumeListProtocol = (ResumeListProtocol) getIntent().getSerializableExtra("resumeListProtocol");
        if (resumeListProtocol != null) {
            resumeId = resumeListProtocol.id;
        }
        // The registration lets onSelectDate receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The popup grid shows these two entries in this order, so grid position 0 or 1 maps
        // straight to the chosen text.
        xlList.add("大专");
        xlList.add("本科");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        selectDate = sdf.format(date);
        updateUi();
    }

    @Override
    public void saveInfoSuccess(String s) {
        jhProgressDialog.dismiss();
        // Posts an empty payload under the resume-update tag so subscribers to that tag can
        // reload; the success dialog then finishes this screen when it closes.
        EventBus.getDefault().post("", "cn.resume.update.data");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(s).setOnFinish(() -> {
            finish();
        }).show();

    }

    @Override
    public void saveInfoFailure(String failureMessage) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, failureMessage);
    }

    @Override
    public void onLoginInvalid(String baseMessage) {
        // Dismisses only the progress dialog and shows no message, as does onNetworkFailure.
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String failureMessage) {
        jhProgressDialog.dismiss();
    }

    //学历选择弹窗
    public class PopupAddWindow extends PopupWindow {
        /**
         * The inflated popup layout: a two-column grid of options plus a cancel text.
         */
        public View mainView;
        public RecyclerView popuRecyclerView;
        public TextView tvCancle;

        public PopupAddWindow(Activity context) {
            super(context);
            mainView = LayoutInflater.from(context).inflate(R.layout.popu_job, null);
            tvCancle = (TextView) mainView.findViewById(R.id.tvCancle);
            popuRecyclerView = (RecyclerView) mainView.findViewById(R.id.popuRecyclerView);
            setContentView(mainView);
            setOutsideTouchable(true);
            // The popup fills the whole display, using the activity's window manager.
            setHeight(getWindowManager().getDefaultDisplay().getHeight());
            setWidth(getWindowManager().getDefaultDisplay().getWidth());
            popuRecyclerView.setLayoutManager(new GridLayoutManager(EducationExperienceActivity.this, 2, GridLayoutManager.VERTICAL, false));
            // The adapter field is assigned here, so showView works only after initPopu has built
            // the popup.
            positionPopuSelectRecycleAdapter = new PositionPopuSelectRecycleAdapter(EducationExperienceActivity.this);
            popuRecyclerView.setAdapter(positionPopuSelectRecycleAdapter);

            positionPopuSelectRecycleAdapter.setISelecteInterFace(new PositionPopuSelectRecycleAdapter.ISelecteInterFace() {
                @Override
                public void onSelectedSuccess(int position, int listFlag) {
                    // Closes the popup and copies the tapped option into the education field; the
                    // listFlag argument is ignored.
                    popWinShare.dismiss();
                    tvRecord.setText(xlList.get(position));
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWinShare.dismiss();
                }
            });
            update();
        }
    }

    public void dissView() {
        popWinShare.dismiss();
    }

    /**
     * Loads the given list into the adapter, then shows the popup at bottom centre against the
     * toolbar's window.
     */
    public void showView(View view, List<String> xlList, int listFlag) {
        positionPopuSelectRecycleAdapter.setData(xlList, listFlag);
        popWinShare.showAtLocation(tbBKToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWinShare.update();
    }

    public void initPopu() {
        // The null guard makes repeat calls reuse the one popup; focusable is reset on each call.
        if (popWinShare == null) {
            popWinShare = new PopupAddWindow(this);
            popWinShare.setBackgroundDrawable(new ColorDrawable(0));
            popWinShare.setAnimationStyle(R.style.pop_anim_style);
            // When the content view loses focus, the popup is dismissed.
            popWinShare.getContentView().setOnFocusChangeListener((view, b) -> {
                if (!b) {
                    popWinShare.dismiss();
                }
            });
            popWinShare.setOnDismissListener(() -> {

            });
        }
        popWinShare.setFocusable(true);
    }

    /**
     * Shared selector target: written by the intake and graduation click handlers, read by
     * selectStarteTime's handler and by onSelectDate.
     */
    int flag;

    private void selectStarteTime() {
        // The selector's result text is read as "date time". Its date part is split on "-", and
        // year and month are joined with a dot, so "Y-M-D h:m" becomes "Y.M"; the day and time are
        // dropped.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                String dataRealy = time.split(" ")[0].split("-")[0] + "." + time.split(" ")[0].split("-")[1];
                if (flag == 1) {
                    tvIntoYear.setText(dataRealy);
                } else {
                    tvOutYear.setText(dataRealy);
                }
            }
        }, "1920-12-31 23:59:59", "2030-01-01 23:59:59");
        timeSelector.setIsLoop(true);//设置是否循环滚动
        timeSelector.setMode(TimeSelector.MODE.YMD);//只显示年月日
        timeSelector.show();
    }

    /**
     * Writes a date received under this tag to the field chosen by flag; an empty or null payload
     * changes nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.change.cousre.date")
    public void onSelectDate(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (flag == 1) {
                tvIntoYear.setText(data);
            } else {
                tvOutYear.setText(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and destroys the presenter so no callbacks reach the finished
        // activity.
        EventBus.getDefault().unregister(this);
        resumePresenter.destroy();
    }
    /**
     * Prefills the form only from index 0 of eduExpList; null or empty values clear each field,
     * and a null resume, list or entry leaves the form unchanged.
     */
    private void updateUi() {
        if (resumeListProtocol != null) {
            if (resumeListProtocol.eduExpList!=null&&resumeListProtocol.eduExpList.size()>0) {
                EduExpProtocol protocol = resumeListProtocol.eduExpList.get(0);
                if (protocol != null) {
                    idEduExp = protocol.id;
                    if (!TextUtils.isEmpty(protocol.schoolName)) {
                        tvSchool.setText(protocol.schoolName);
                    } else {
                        tvSchool.setText("");
                    }
                    if (!TextUtils.isEmpty(protocol.profession)) {
                        tvMajor.setText(protocol.profession);
                    } else {
                        tvMajor.setText("");
                    }
                    if (!TextUtils.isEmpty(protocol.education)) {
                        tvRecord.setText(protocol.education);
                    } else {
                        tvRecord.setText("");
                    }
                    if (!TextUtils.isEmpty(protocol.startDate)) {
                        tvIntoYear.setText(protocol.startDate);
                    } else {
                        tvIntoYear.setText("");
                    }
                    if (!TextUtils.isEmpty(protocol.endDate)) {
                        tvOutYear.setText(protocol.endDate);
                    } else {
                        tvOutYear.setText("");
                    }
                }
            }
        }
    }
}
