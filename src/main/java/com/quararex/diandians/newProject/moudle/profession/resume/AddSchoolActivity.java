/*
 * Screen for adding or editing one campus experience entry that has a start month and an end
 * month. initData reads the resume id and an optional existing entry from the intent and fills the
 * fields. The toolbar's right text validates the input, serializes a new SchoolExpProtocol with
 * Gson and hands it to ResumePresenter. The presenter's callbacks into this class close the
 * progress dialog and, on success, post a resume refresh on EventBus before finishing. The shared
 * flag field records whether a picked date, or a date posted on EventBus, belongs in the start
 * field or the end field.
 */
package com.quararex.diandians.newProject.moudle.profession.resume;

import android.text.TextUtils;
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
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.SchoolExpProtocol;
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
 * 校园经历（带起止时间，类型 20）
 */

public class AddSchoolActivity extends BaseActivity implements ResumePresenter.ISaveSchoolView{
    PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;
    /**
     * Which date field a chosen date goes to: 1 means start, and any other value means end. The
     * two date click listeners set it, and onSelectDate reads it later.
     */
    int flag;
    private String resumeId="";
    private JHProgressDialog jhProgressDialog;
    /**
     * The entry passed in when editing. Null means a new entry, which hides the delete button and
     * leaves schoolExpId at 0.
     */
    private SchoolExpProtocol schoolExpProtocol;
    /**
     * A fresh object built on each save from the current field contents. It is separate from the
     * passed-in entry, so saving never writes into that object.
     */
    private SchoolExpProtocol schoolExpProtocol_;
    private ResumePresenter resumePresenter;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    @BindView(R.id.tvSchool)
    EditText tvSchool;
    /**
     * The id sent with each save: the existing entry's id when editing, otherwise the int default
     * of 0.
     */
    int schoolExpId;
    @BindView(R.id.btDelete)
    Button btDelete;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    private String selectDate;
    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_school_lj;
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
        tbBKToolbar.getBtnLeft().setOnClickListener(v-> this.finish());
        tbBKToolbar.getTvRight().setOnClickListener(v->{
            // The checks run in order and stop at the first failure, so each tap shows at most one
            // toast. Nothing reaches the presenter until all checks pass.
            if(tvSchool.getText()==null||TextUtils.isEmpty(tvSchool.getText().toString())){
                ToastUtils.showShort(this,"职位名称不能为空！");
                return;
            }
            if(TextUtils.isEmpty(tvStartDate.getText().toString())){
                ToastUtils.showShort(this,"请选择开始时间！");
                return;
            }
            if(TextUtils.isEmpty(tvEndDate.getText().toString())){
                ToastUtils.showShort(this,"请选择结束时间！");
                return;
            }
            // The fields show year.month, so each value is rewritten to year-month-01 before the
            // comparison; for example YYYY.MM becomes YYYY-MM-01. The save is refused whenever
            // TimeUtil.after2 returns false for the start and end passed in that order.
            if(!TimeUtil.after2(tvStartDate.getText().toString().replace(".","-")+"-01",tvEndDate.getText().toString().replace(".","-")+"-01")){
                ToastUtils.showShort(this,"结束时间必须大于开始时间！");
                return;
            }
            schoolExpProtocol_ =new SchoolExpProtocol();
            schoolExpProtocol_.id=schoolExpId;
            schoolExpProtocol_.name=tvSchool.getText().toString();
            schoolExpProtocol_.resumeId=resumeId;
            // Dates are sent in their displayed year.month form, not in the rewritten form used
            // for the check.
            schoolExpProtocol_.startDate=tvStartDate.getText().toString();
            schoolExpProtocol_.endDate=tvEndDate.getText().toString();
            // Type 20 separates these start-and-end entries from the type 10 single-date entries
            // that AddSchoolHJActivity saves.
            schoolExpProtocol_.type=20;
            // Every presenter callback below dismisses this dialog, whether the call succeeds or
            // fails.
            jhProgressDialog.show();
            resumePresenter.saveSchoolExp(new Gson().toJson(schoolExpProtocol_));
        });
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=1;
                selectStarteTime(flag);
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=2;
                selectStarteTime(flag);
            }
        });
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard matches the button's visibility: when no entry was passed in, there
                // is no id to delete.
                if(schoolExpProtocol!=null) {
                    jhProgressDialog.show();
                    resumePresenter.deleteSchoolExp(schoolExpProtocol.id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registration here pairs with the unregister in onDestroy. It lets onSelectDate receive
        // dates posted under the course date tag.
        EventBus.getDefault().register(this);
        resumeId=getIntent().getStringExtra("resumeId");
        schoolExpProtocol = (SchoolExpProtocol) getIntent().getSerializableExtra("schoolExpProtocol");
        // Empty or null stored values become empty text. An empty start or end then blocks saving
        // until a date is picked.
        if(schoolExpProtocol!=null){
            schoolExpId=  schoolExpProtocol.id;
            if (!TextUtils.isEmpty(schoolExpProtocol.name)) {
                tvSchool.setText(schoolExpProtocol.name);
            } else {
                tvSchool.setText("");
            }
            if (!TextUtils.isEmpty(schoolExpProtocol.startDate)) {
                tvStartDate.setText(schoolExpProtocol.startDate);
            } else {
                tvStartDate.setText("");
            }
            if (!TextUtils.isEmpty(schoolExpProtocol.endDate)) {
                tvEndDate.setText(schoolExpProtocol.endDate);
            } else {
                tvEndDate.setText("");
            }
            btDelete.setVisibility(View.VISIBLE);
        }else {
            btDelete.setVisibility(View.GONE);
        }
        selectDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    protected void initPresenter() {
        resumePresenter=new ResumePresenter(this);
    }

    /**
     * Posting to the resume update tag lets other registered pages reload. The screen finishes
     * only after the success dialog completes.
     */
    @Override
    public void saveInfoSuccess(String id) {
        jhProgressDialog.dismiss();
        EventBus.getDefault().post("","cn.resume.update.data");
        new StateDialog(this, StateView.State.SUCCESS).setMessage("操作成功").setOnFinish(() ->{
            this.finish();
        }).show();
    }

    @Override
    public void saveInfoFailure(String e) {
        jhProgressDialog.dismiss();
        ToastUtils.showShort(this, e);
    }

    /**
     * Login and network failures only close the progress dialog. The screen stays open with its
     * input intact, and no message is shown.
     */
    @Override
    public void onLoginInvalid(String error) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void onNetworkFailure(String msg) {
        jhProgressDialog.dismiss();
    }

    @Override
    public void deleteInfoSuccess(String msg) {
        jhProgressDialog.dismiss();
        // Besides the resume refresh, a delete also posts the common page close tag so that
        // related pages close. The presenter's message becomes the dialog text.
        EventBus.getDefault().post("","cn.resume.update.data");
        //通知相关页面关闭
        EventBus.getDefault().post("","cn.common.page.close");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(msg).setOnFinish(() ->{
            this.finish();
        }).show();
    }

    @Override
    public void sadeleteInfoFailure(String e) {
        // A failed delete only hides the progress dialog, and the screen stays open.
        jhProgressDialog.dismiss();
    }

    /**
     * Opens a date picker and writes the picked year and month into the field chosen by the flag
     * argument. The callback captures this parameter and does not read the field.
     */
    private void selectStarteTime(int flag) {
        String dateStr;
        // This fixed string and the current time, formatted to the minute, are passed to the
        // picker as its two range bounds.
        String endDate="1920-12-31 23:59:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateStr = sdf.format(new Date(System.currentTimeMillis()));
        // The handler receives text shaped like yyyy-MM-dd HH:mm. Splitting on the space and then
        // on dashes keeps the first two parts, so YYYY-MM-DD hh:mm becomes YYYY.MM and the day and
        // time are dropped.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // 格式：yyyy-MM-dd HH:mm，取年和月
                String str = time.split(" ")[0].split("-")[0] + "." + time.split(" ")[0].split("-")[1] ;
                if (flag == 1) {
                    //起始时间
                    tvStartDate.setText(str);
                } else {
                    //结束时间
                    tvEndDate.setText(str);
                }
            }
        }, endDate, dateStr);
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();

    }

    //eventbus 在选择时间的时候接受事件
    @Subscriber(mode = ThreadMode.MAIN, tag ="cn.change.cousre.date")
    public void onSelectDate(String selectDate){
        // Empty posted values are ignored. Otherwise the text goes to the start field when flag is
        // 1 and to the end field for any other value, including 0 before any date field was
        // tapped.
        if(!TextUtils.isEmpty(selectDate)){
            if(flag==1){
                tvStartDate.setText(selectDate);
            }else {
                tvEndDate.setText(selectDate);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering dates to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
