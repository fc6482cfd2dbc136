/*
 * Screen for adding or editing a campus experience entry with a single date. initData reads the
 * resume id and an optional existing entry from the intent. The toolbar's right text checks only
 * the name, then serializes a SchoolExpProtocol with Gson for ResumePresenter. The presenter's
 * callbacks close the progress dialog and, on success, post a resume refresh and finish after a
 * dialog. The date comes either from the picker opened on tap or from a date posted under the
 * EventBus course date tag.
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
 * 校园经历（单个时间，类型 10）
 */

public class AddSchoolHJActivity extends BaseActivity implements ResumePresenter.ISaveSchoolView{
    PositionPopuSelectRecycleAdapter positionPopuSelectRecycleAdapter;
    @BindView(R.id.tbBKToolbar)
    BKToolbar tbBKToolbar;
    private String resumeId="";
    private JHProgressDialog jhProgressDialog;
    /**
     * The entry passed in for editing. When it is null, the screen creates a new entry, the delete
     * button is hidden and schoolExpId stays 0.
     */
    private SchoolExpProtocol schoolExpProtocol;
    private SchoolExpProtocol schoolExpProtocol_;
    private ResumePresenter resumePresenter;
    @BindView(R.id.tvSchool)
    EditText tvSchool;
    @BindView(R.id.btDelete)
    Button btDelete;
    @BindView(R.id.tvDate)
    TextView tvDate;
    private String selectDate;
    int flag;
    int schoolExpId;
    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_add_school_hj;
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
            // The name is the only required field. An empty date is still saved as empty text.
            if(tvSchool.getText()==null||TextUtils.isEmpty(tvSchool.getText().toString())){
                ToastUtils.showShort(this,"职位名称不能为空！");
                return;
            }
            schoolExpProtocol_ =new SchoolExpProtocol();
            schoolExpProtocol_.id=schoolExpId;
            schoolExpProtocol_.name=tvSchool.getText().toString();
            schoolExpProtocol_.resumeId=resumeId;
            // The single date travels in startDate. endDate is left null, and Gson's default
            // settings leave null fields out of the JSON.
            schoolExpProtocol_.startDate=tvDate.getText().toString();
            // Type 10 separates these single-date entries from the type 20 start-and-end entries
            // saved by AddSchoolActivity.
            schoolExpProtocol_.type=10;
            // Each presenter callback below dismisses this dialog.
            jhProgressDialog.show();
            resumePresenter.saveSchoolExp(new Gson().toJson(schoolExpProtocol_));
        });
        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs an existing entry's id. For a new entry the button is also
                // hidden.
                if(schoolExpProtocol!=null) {
                    jhProgressDialog.show();
                    resumePresenter.deleteSchoolExp(schoolExpProtocol.id);
                }
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStarteTime();
            }
        });
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy. onSelectDate needs this registration to receive
        // posted dates.
        EventBus.getDefault().register(this);
        resumeId=getIntent().getStringExtra("resumeId");
        schoolExpProtocol = (SchoolExpProtocol) getIntent().getSerializableExtra("schoolExpProtocol");
        // Both the delete button's visibility and the field filling depend on whether an entry was
        // passed in. Null or empty stored values become empty text.
        if(schoolExpProtocol!=null){
            btDelete.setVisibility(View.VISIBLE);
        }else {
            btDelete.setVisibility(View.GONE);
        }
        if(schoolExpProtocol!=null){
            schoolExpId=  schoolExpProtocol.id;
            if (!TextUtils.isEmpty(schoolExpProtocol.name)) {
                tvSchool.setText(schoolExpProtocol.name);
            } else {
                tvSchool.setText("");
            }
            if (!TextUtils.isEmpty(schoolExpProtocol.startDate)) {
                tvDate.setText(schoolExpProtocol.startDate);
            } else {
                tvDate.setText("");
            }
        }
        selectDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    protected void initPresenter() {
        resumePresenter=new ResumePresenter(this);
    }

    @Override
    public void saveInfoSuccess(String id) {
        jhProgressDialog.dismiss();
        // Posting the resume update tag lets registered pages reload. Finishing waits until the
        // success dialog completes.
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
     * Login and network failures only dismiss the progress dialog. The screen and its input stay
     * unchanged.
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
        EventBus.getDefault().post("","cn.resume.update.data");
        //通知相关页面关闭
        EventBus.getDefault().post("","cn.common.page.close");
        new StateDialog(this, StateView.State.SUCCESS).setMessage(msg).setOnFinish(() ->{
            this.finish();
        }).show();
    }

    @Override
    public void sadeleteInfoFailure(String e) {
        // A failed delete leaves the screen open and shows no message.
        jhProgressDialog.dismiss();
    }

    /**
     * Opens the date picker with the fixed early string and the current minute as its bounds, and
     * writes the picked year and month into tvDate.
     */
    private void selectStarteTime() {
        //默认填充当前系统时间
        String dateStr;
        String endDate="1920-12-31 23:59:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateStr = sdf.format(new Date(System.currentTimeMillis()));
        // Text shaped like yyyy-MM-dd HH:mm is split on the space and then on dashes, keeping the
        // year and month. So YYYY-MM-DD hh:mm becomes YYYY.MM.
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // 格式：yyyy-MM-dd HH:mm，取年和月
                String str = time.split(" ")[0].split("-")[0] + "." + time.split(" ")[0].split("-")[1] ;
                 tvDate.setText(str);

            }
        }, endDate, dateStr);
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.show();

    }

    //eventbus 在选择时间的时候接受事件
    @Subscriber(mode = ThreadMode.MAIN, tag ="cn.change.cousre.date")
    public void onSelectDate(String selectDate){
        // Empty posted dates are ignored. Otherwise the posted text replaces tvDate as it is,
        // without the year.month conversion the picker applies.
        if(!TextUtils.isEmpty(selectDate)){
            tvDate.setText(selectDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops posted dates from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
