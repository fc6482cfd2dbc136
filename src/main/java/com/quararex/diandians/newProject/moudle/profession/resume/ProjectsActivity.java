/*
 * Provides a form for adding or editing one project-experience entry of a resume, then saving or
 * deleting it through ResumePresenter. An intent carrying a ProjectExpProtocol puts the form in
 * edit mode: initData fills the fields and shows the delete button. Start and end months come from
 * a TimeSelector dialog, and the shared flag field records which of the two the picker fills.
 * Saving checks the fields in a fixed order and serializes a new protocol to JSON for the
 * presenter. The presenter's callbacks close the progress dialog; on success they post an EventBus
 * update on "cn.resume.update.data" and finish the activity.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.position.PositionPopuSelectRecycleAdapter;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ProjectExpProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;
import com.quararex.diandians.newProject.widget.statedialog.StateView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Description: 添加项目经历
 */
public class ProjectsActivity extends BaseActivity implements ResumePresenter.ISaveSchoolView {
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvCompayName)
    EditText tvCompayName;
    @BindView(R.id.tvPosition)
    EditText tvPosition;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvWorkContent)
    EditText tvWorkContent;
    @BindView(R.id.btDelete)
    Button btDelete;
    @BindView(R.id.tvLength)
    TextView tvLength;
    /**
     * Says which date view a picker result goes to: 1 for the start date, 2 for the end date; it
     * stays 0 until a date view is tapped.
     */
    int flag;
    private String selectDate;
    private JHProgressDialog jhProgressDialog;
    private ResumePresenter resumePresenter;
    private String resumeId;
    /**
     * Holds the entry being edited, or null when adding; the delete button only acts when it is
     * non-null.
     */
    private ProjectExpProtocol workExpProtocol;
    /**
     * Id copied from the edited entry and sent with each save; it keeps Java's default 0 when
     * adding a new entry.
     */
    int workExpId;
    PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_add_projects;
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initView() {
        jhProgressDialog = new JHProgressDialog(this);
        jhProgressDialog.setShowBackground(true);
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        //完成
        tbBKToolbar.getTvRight().setOnClickListener(v -> {
            // The checks run in order and stop at the first failure, so only one toast appears per
            // tap.
            if (tvCompayName.getText() == null || TextUtils.isEmpty(tvCompayName.getText().toString())) {
                ToastUtils.showShort(ProjectsActivity.this, "项目名称不能为空！");
            } else if (tvPosition.getText() == null || TextUtils.isEmpty(tvPosition.getText().toString())) {
                ToastUtils.showShort(ProjectsActivity.this, "角色不能为空！");
            } else if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
                ToastUtils.showShort(ProjectsActivity.this, "请选择开始时间！");
            } else if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                ToastUtils.showShort(ProjectsActivity.this, "请选择结束时间！");
            } else if (!TimeUtil.after2(tvStartDate.getText().toString().replace(".", "-") + "-01", tvEndDate.getText().toString().replace(".", "-") + "-01")) {
                ToastUtils.showShort(ProjectsActivity.this, "结束时间必须大于开始时间！");
            } else if (tvWorkContent.getText() == null || TextUtils.isEmpty(tvWorkContent.getText().toString())) {
                ToastUtils.showShort(ProjectsActivity.this, "项目描述不能为空！");
            } else {
                // A new object is filled from the views on each save rather than changing the
                // edited entry, so the intent's copy keeps its old values if saving fails.
                ProjectExpProtocol workExpProtocol = new ProjectExpProtocol();
                workExpProtocol.id = workExpId;
                workExpProtocol.projectName = tvCompayName.getText().toString();
                workExpProtocol.startDate = tvStartDate.getText().toString();
                workExpProtocol.endDate = tvEndDate.getText().toString();
                workExpProtocol.role = tvPosition.getText().toString();
                workExpProtocol.jobDesc = tvWorkContent.getText().toString();
                workExpProtocol.resumeId = resumeId;
                // The progress dialog stays up until one of the presenter callbacks dismisses it.
                jhProgressDialog.show();
                resumePresenter.saveProjectExp(new Gson().toJson(workExpProtocol));
            }
        });

        tvStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is stored on the field before the picker opens, so an EventBus date
                // from onSelectDate also goes to the right view.
                flag = 1;
                selectStarteTime(flag);
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flag = 2;
                selectStarteTime(flag);
            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This does nothing in add mode, where the button is also hidden by initData.
                if (ProjectsActivity.this.workExpProtocol != null) {
                    ProjectsActivity.this.jhProgressDialog.show();
                    ProjectsActivity.this.resumePresenter.deleteProjectExp(ProjectsActivity.this.workExpProtocol.id);
                }
            }
        });
        tvWorkContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count against 1500, for example "37/1500"; the text
                // itself is not cut here.
                String tm = tvWorkContent.getText().toString();
                if (TextUtils.isEmpty(tm) == false) {
                    if (tm.length() > 0) {
                        tvLength.setText(tm.length()+"/1500");
                    } else {
                        tvLength.setText("0/1500");
                    }
                } else {
                    tvLength.setText("0/1500");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registering here is paired with unregistering in onDestroy, so the onSelectDate
        // subscriber only lives as long as the activity.
        EventBus.getDefault().register(this);
        selectDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        resumeId = getIntent().getStringExtra("resumeId");
        workExpProtocol = (ProjectExpProtocol) getIntent().getSerializableExtra("ProjectExpProtocol");
        // In edit mode each view is set from the entry, and a null or empty field clears its view.
        if (workExpProtocol != null) {
            btDelete.setVisibility(View.VISIBLE);
            workExpId = workExpProtocol.id;
            if (!TextUtils.isEmpty(workExpProtocol.projectName)) {
                tvCompayName.setText(workExpProtocol.projectName);
            } else {
                tvCompayName.setText("");
            }

            if (!TextUtils.isEmpty(workExpProtocol.role)) {
                tvPosition.setText(workExpProtocol.role);
            } else {
                tvPosition.setText("");
            }
            if (!TextUtils.isEmpty(workExpProtocol.jobDesc)) {
                tvWorkContent.setText(workExpProtocol.jobDesc);
            } else {
                tvWorkContent.setText("");
            }
            if (!TextUtils.isEmpty(workExpProtocol.startDate)) {
                tvStartDate.setText(workExpProtocol.startDate);
            } else {
                tvStartDate.setText("");
            }
            if (!TextUtils.isEmpty(workExpProtocol.endDate)) {
                tvEndDate.setText(workExpProtocol.endDate);
            } else {
                tvEndDate.setText("");
            }
        } else {
            btDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);
    }

    @Override
    public void saveInfoSuccess(String message) {
        jhProgressDialog.dismiss();
        // The empty string is only a signal; subscribers on this tag are told that the resume data
        // changed.
        EventBus.getDefault().post("", "cn.resume.update.data");
        // The activity finishes only when the success dialog's finish callback runs, not right
        // away.
        new StateDialog(ProjectsActivity.this, StateView.State.SUCCESS)
                .setMessage(message)
                .setOnFinish(() -> ProjectsActivity.this.finish())
                .show();
    }

    @Override
    public void saveInfoFailure(String errorMsg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(ProjectsActivity.this, errorMsg);
    }

    @Override
    public void deleteInfoSuccess(String successMsg) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.resume.update.data");
        new StateDialog(ProjectsActivity.this, StateView.State.SUCCESS)
                .setMessage(successMsg)
                .setOnFinish(() -> ProjectsActivity.this.finish())
                .show();
    }

    @Override
    public void sadeleteInfoFailure(String errorMsg) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(ProjectsActivity.this, errorMsg);
    }

    /**
     * Both of these callbacks only close the progress dialog and show nothing to the user.
     */
    @Override
    public void onLoginInvalid(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String failure) {
        jhProgressDialog.dismiss();
    }

    /**
     * 选择日期
     *
     * @param time
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.change.cousre.date")
    public void onSelectDate(String time) {
        // Empty strings are ignored; any flag other than 1, including 0 before any date view is
        // tapped, writes the end date.
        if (!TextUtils.isEmpty(time))
            if (flag == 1) {
                tvStartDate.setText(time);
            } else {
                tvEndDate.setText(time);
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择参加时间 日期
     */
    private void selectStarteTime(final int flag) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = sdf.format(new Date(System.currentTimeMillis()));
        // The handler reads the flag parameter captured when the picker opened, not the field, so
        // later taps do not redirect this result.
        TimeSelector timeSelector = new TimeSelector(ProjectsActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String tm) {
                // keep only "year.month" of the selected date
                String data = tm.split(" ")[0].split("-")[0] + "." + tm.split(" ")[0].split("-")[1];
                if (flag == 1) {
                    tvStartDate.setText(data);
                } else {
                    tvEndDate.setText(data);
                }
            }
        }, "1920-12-31 23:59:59", now);

        // Lets the picker's wheels wrap around from last value to first.
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();
    }
}
