/*
 * Lets the user add or edit one work-experience entry of a resume, then save or delete it through
 * ResumePresenter. initData reads the resume id and an optional existing WorkExpProtocol from the
 * Intent and fills the form. initView wires the toolbar save action, a bottom popup for the job
 * type, month pickers for the two dates, the delete button and a character counter. Saving checks
 * the fields, builds a WorkExpProtocol, sends it as Gson JSON and shows a progress dialog that
 * each presenter callback dismisses. The flag field records whether the start or the end date is
 * being chosen; both the picker and the date event subscriber read it.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.moudle.profession.position.PositionPopuSelectRecycleAdapter;
import com.quararex.diandians.newProject.moudle.profession.resume.presenter.ResumePresenter;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.WorkExpProtocol;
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

/**
 * 工作经历
 */
public class WorkExperienceActivity extends BaseActivity implements ResumePresenter.ISaveSchoolView {


    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvCompayName)
    EditText tvCompayName;
    @BindView(R.id.tvPositionType)
    TextView tvPositionType;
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
     * Created once by initPopu; showView and dissView assume it is non-null.
     */
    PopupAddWindow popWinShare;

    private JHProgressDialog jhProgressDialog;
    private String resumeId;
    /**
     * Entry passed in through the Intent when editing; it stays null for a new entry, and btDelete
     * only acts when it is set.
     */
    private WorkExpProtocol workExpProtocol;
    private ResumePresenter resumePresenter;
    int jobType;  // 	工作类型	字典标识：工作类型（实习：10、全职：20、兼职：30）
    /**
     * Labels for the job-type popup, filled in initData; index 0, 1 and 2 match the codes 10, 20
     * and 30 set by the popup's selection handler.
     */
    private List<String> zwList = new ArrayList<>();
    /**
     * Assigned inside the PopupAddWindow constructor, so it is null until initPopu has run.
     */
    PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;
    /**
     * Copied from the incoming entry in initData, otherwise left at 0, and sent as the id of every
     * saved WorkExpProtocol.
     */
    int workExpId;
    private String selectDate;


    @Override
    protected int layoutId() {
        return R.layout.activity_add_works;
    }

    @Override
    protected void getLoadView(LoadDataView view) {

    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
        resumePresenter = new ResumePresenter(this);
    }

    @Override
    protected void initView() {

        jhProgressDialog = new JHProgressDialog(WorkExperienceActivity.this);
        jhProgressDialog.setShowBackground(true);

        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        // The right-hand toolbar text acts as the save button.
        tbBKToolbar.getBtnLeft().setOnClickListener((v) -> finish());
        tbBKToolbar.getTvRight().setOnClickListener((v) -> {

            // Each check shows a toast and returns on the first empty field, in the order company,
            // job type, start, end, position, content.
            if (tvCompayName.getText() == null || TextUtils.isEmpty(tvCompayName.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "公司名称不能为空！");
                return;
            }


            if (TextUtils.isEmpty(tvPositionType.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "请选择工作类型");
                return;
            }

            if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "请选择开始时间");
                return;
            }

            if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "请选择结束时间");
                return;
            }


            if (tvPosition.getText() == null || TextUtils.isEmpty(tvPosition.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "职位不能为空！");
                return;
            }

            if (tvWorkContent.getText() == null || TextUtils.isEmpty(tvWorkContent.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "工作内容不能为空！");
                return;
            }

            if (TextUtils.isEmpty(tvStartDate.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "请选择开始时间！");
                return;
            }

            if (TextUtils.isEmpty(tvEndDate.getText().toString())) {
                ToastUtils.showShort(WorkExperienceActivity.this, "请选择结束时间！");
                return;
            }


            // Dates are shown as "yyyy.MM", so each is turned into a full date before comparing,
            // e.g. "2019.03" becomes "2019-03-01"; the entry is saved only when after2 returns
            // true.
            if (TimeUtil.after2(tvStartDate.getText().toString().replace(".", "-") + "-01", tvEndDate.getText().toString().replace(".", "-") + "-01")) {

                // This local WorkExpProtocol hides the field of the same name, so the entry passed
                // in through the Intent is left unchanged; the id comes from workExpId.
                WorkExpProtocol workExpProtocol = new WorkExpProtocol();
                workExpProtocol.id = workExpId;
                workExpProtocol.companyName = tvCompayName.getText().toString();
                workExpProtocol.startDate = tvStartDate.getText().toString();
                workExpProtocol.endDate = tvEndDate.getText().toString();
                workExpProtocol.jobName = tvPosition.getText().toString();
                workExpProtocol.jobDesc = tvWorkContent.getText().toString();
                workExpProtocol.jobType = jobType;
                workExpProtocol.resumeId = resumeId;
                jhProgressDialog.show();
                resumePresenter.saveWorkExp(new Gson().toJson(workExpProtocol));

            } else {
                ToastUtils.showShort(WorkExperienceActivity.this, "结束时间必须大于开始时间！");
            }


        });
        tvPositionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard from both text inputs so it does not cover the bottom popup.
                UIUtil.hideSoftInput(WorkExperienceActivity.this, tvCompayName);
                UIUtil.hideSoftInput(WorkExperienceActivity.this, tvPosition);
                showView(tbBKToolbar, zwList, 1);
            }
        });


        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flag must be set before the picker opens, because onSelectDate also reads it to
                // choose which date field to fill.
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
                // Only an entry loaded from the Intent has an id to delete, so on a new entry the
                // button does nothing.
                if (workExpProtocol != null) {
                    jhProgressDialog.show();
                    resumePresenter.deleteWorkExp(workExpProtocol.id);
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

                String string = tvWorkContent.getText().toString();

                // TextUtils.isEmpty covers both null and "", so the inner length check is always
                // true here; e.g. "abc" shows "3/1500".
                if (!TextUtils.isEmpty(string)) {
                    if (string.length() > 0) {
                        tvLength.setText(string.length() + "/1500");
                    } else {
                        tvLength.setText("0/1500");
                    }
                } else {
                    tvLength.setText("0/1500");
                }

            }
        });
        // Must run during initView, because it creates the adapter that showView uses.
        initPopu();
    }

    @Override
    protected void initData() {

        // Paired with the unregister in onDestroy; it lets onSelectDate receive events.
        EventBus.getDefault().register(this);
        zwList.add("实习");
        zwList.add("全职");
        zwList.add("兼职");
        // Today's date as "yyyy-MM-dd", e.g. "2020-05-17".
        selectDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        resumeId = getIntent().getStringExtra("resumeId");
        workExpProtocol = (WorkExpProtocol) getIntent().getSerializableExtra("WorkExpProtocol");
        // When an entry is passed in, the form switches to edit mode: delete is shown and each
        // empty field is reset to "".
        if (workExpProtocol != null) {
            btDelete.setVisibility(View.VISIBLE);
            workExpId = workExpProtocol.id;
            if (!TextUtils.isEmpty(workExpProtocol.companyName)) {
                tvCompayName.setText(workExpProtocol.companyName);
            } else {
                tvCompayName.setText("");
            }
            if (!TextUtils.isEmpty(workExpProtocol.jobName)) {
                tvPosition.setText(workExpProtocol.jobName);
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

            jobType = workExpProtocol.jobType;


            // 0 means no type chosen and clears the label; any code other than 0, 10, 20 or 30
            // leaves the label as it was, while jobType still keeps that code.
            switch (workExpProtocol.jobType) {

                case 0:
                    tvPositionType.setText("");
                    break;
                case 10:
                    tvPositionType.setText("实习");
                    break;
                case 20:
                    tvPositionType.setText("全职");
                    break;
                case 30:
                    tvPositionType.setText("兼职");
                    break;

            }

        } else {
            btDelete.setVisibility(View.GONE);
        }
    }


    @Override
    public void saveInfoSuccess(String message) {

        jhProgressDialog.dismiss();
        // The empty payload on this tag notifies any subscriber that the resume data changed; the
        // screen closes once the success dialog finishes.
        EventBus.getDefault().post("", "cn.resume.update.data");
        new StateDialog(WorkExperienceActivity.this, StateView.State.SUCCESS)
                .setMessage(message)
                .setOnFinish(() -> finish())
                .show();

    }

    @Override
    public void saveInfoFailure(String message) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(WorkExperienceActivity.this, message);

    }

    @Override
    public void deleteInfoSuccess(String message) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("", "cn.resume.update.data");
        new StateDialog(WorkExperienceActivity.this, StateView.State.SUCCESS)
                .setMessage(message)
                .setOnFinish(() -> finish())
                .show();
    }

    @Override
    public void sadeleteInfoFailure(String message) {

        jhProgressDialog.dismiss();

        ToastUtils.showShort(WorkExperienceActivity.this, message);

    }

    /**
     * Session-expiry and network failures only hide the progress dialog and show no message.
     */
    @Override
    public void onLoginInvalid(String message) {

        jhProgressDialog.dismiss();

    }

    @Override
    public void onNetworkFailure(String message) {

        jhProgressDialog.dismiss();

    }


    public void dissView() {
        popWinShare.dismiss();
    }

    /**
     * The v parameter is not used; the popup is always anchored to the toolbar, centred at the
     * bottom, and selectType is passed straight to the adapter.
     */
    public void showView(View v, List<String> jobList, int selectType) {
        positionPopuSelectRecycleAdapter.setData(jobList, selectType);
        popWinShare.showAtLocation(tbBKToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWinShare.update();
    }

    public void initPopu() {
        if (popWinShare == null) {
            popWinShare = new PopupAddWindow(WorkExperienceActivity.this);
            popWinShare.setBackgroundDrawable(new ColorDrawable(0));
            popWinShare.setAnimationStyle(R.style.pop_anim_style);

            // The popup closes when its content view loses focus, as well as on an outside touch
            // or Cancel.
            popWinShare.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    popWinShare.dismiss();
                }
            });

            popWinShare.setOnDismissListener(() -> {

            });
        }
        // Called on every initPopu, even when the popup already exists.
        popWinShare.setFocusable(true);
    }

    /**
     * Full-screen popup that lists zwList in a two-column grid; choosing an item sets jobType and
     * the type label on the activity.
     */
    public class PopupAddWindow extends PopupWindow {

        public View mainView;
        public TextView tvCancle;
        public RecyclerView popuRecyclerView;

        public PopupAddWindow(Activity context) {
            super(context);
            mainView = LayoutInflater.from(context).inflate(R.layout.popu_job, null);
            tvCancle = (TextView) mainView.findViewById(R.id.tvCancle);
            popuRecyclerView = (RecyclerView) mainView.findViewById(R.id.popuRecyclerView);
            this.setContentView(mainView);
            setOutsideTouchable(true);
            // Width and height are taken from the default display, so the popup covers the whole
            // screen.
            setHeight(getWindowManager().getDefaultDisplay().getHeight());
            setWidth(getWindowManager().getDefaultDisplay().getWidth());

            popuRecyclerView.setLayoutManager(new GridLayoutManager(WorkExperienceActivity.this, 2, GridLayoutManager.VERTICAL, false));
            positionPopuSelectRecycleAdapter = new PositionPopuSelectRecycleAdapter(WorkExperienceActivity.this);
            popuRecyclerView.setAdapter(positionPopuSelectRecycleAdapter);

            // Maps the tapped index to the job-type code, e.g. index 1 gives 20 and the label
            // "全职"; the label comes from zwList by the same index.
            positionPopuSelectRecycleAdapter.setISelecteInterFace((position, id) -> {
                popWinShare.dismiss();

                switch (position) {

                    case 0:
                        jobType = 10; //		工作类型	字典标识：工作类型（实习：10、全职：20、兼职：30）

                        break;
                    case 1:
                        jobType = 20; //		工作类型	字典标识：工作类型（实习：10、全职：20、兼职：30）
                        break;
                    case 2:
                        jobType = 30; //		工作类型	字典标识：工作类型（实习：10、全职：20、兼职：30）
                        break;
                }
                tvPositionType.setText(zwList.get(position));
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWinShare.dismiss();
                }
            });
            update();
        }
    }

    /**
     * Fills the start field when flag is 1 and the end field for any other value; empty strings
     * are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "cn.change.cousre.date")
    public void onSelectDate(String selectDate) {

        if (!TextUtils.isEmpty(selectDate)) {
            if (flag == 1) {
                tvStartDate.setText(selectDate);
            } else {
                tvEndDate.setText(selectDate);
            }
        }
    }

    /**
     * 1 while the start date is being chosen and 2 for the end date; it is set by the date click
     * listeners.
     */
    int flag;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void selectStarteTime(final int flag) {

        String diaDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {

            @Override
            public void handle(String time) {
                // Keeps only the year and month of the picked time, joined by a dot, e.g.
                // "2020-05-17 00:00" becomes "2020.05", the form the save check expects.
                String mTime = time.split(" ")[0].split("-")[0] + "." + time.split(" ")[0].split("-")[1];
                if (flag == 1) {
                    tvStartDate.setText(mTime);

                } else {
                    tvEndDate.setText(mTime);


                }
            }
        }, "1920-12-31 23:59:59", diaDate);
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();
    }
}
