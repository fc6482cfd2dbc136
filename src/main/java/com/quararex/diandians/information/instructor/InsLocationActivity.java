/*
 * Shows one roll call to an instructor and lets them check in at their current position. initData
 * reads the roll call and the record id from the intent, fills the header, shows the reports
 * carried with the roll call and asks SignPresenter for today's reports by group. Signing is
 * offered only while the roll call is open and a record id came in; then SignLocation starts
 * locating and fills tvLocation. A successful check-in refreshes the reports and posts update
 * events so the roll-call list can catch up.
 */
package com.quararex.diandians.information.instructor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.firstpage.submit.SignActivity;
import com.quararex.diandians.firstpage.submit.SignLocation;
import com.quararex.diandians.newProject.moudle.message.dySign.RollCallListRecycleAdapter;
import com.quararex.diandians.newProject.moudle.message.dySign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.utils.TimeUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.quararex.diandians.newProject.widget.statedialog.StateDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 辅导员点名签到：显示这次点名（群组、类型、老师、打卡时间）和今天的打卡记录；
 * 点名进行中时（extra "SUISIGN" 是要打卡的那条记录 id）用高德定位取当前位置，点"签到"上报位置。
 * extra "rollCallProtocol" 是点名群组。
 */
public class InsLocationActivity extends SignActivity implements
        SignPresenter.IReportListPresenterView {


    BKToolbar tbBKToolbar;
    TextView tvGroupName;
    TextView tvSignType;
    TextView tvTeacher;
    TextView tvTime;
    View linLocation;
    TextView tvLocation;
    TextView tvRelocate;
    TextView tvSign;
    RecyclerView reportRecyclerView;

    private SignPresenter signPresenter;
    private SignLocation signLocation;
    private RollCallListRecycleAdapter reportAdapter;

    private RollCallProtocol rollCallProtocol;
    /**
     * 0 when the intent has no "SUISIGN" extra, which keeps the sign controls hidden.
     */
    private int signInId;
    /**
     * The device's current day as yyyy-MM-dd, used both for the report request and by the adapter.
     */
    private String today;
    /**
     * 签到成功后刷新记录时，把新记录也告诉点名列表
     */
    private boolean signed;

    @Override
    protected int layoutId() {
        return R.layout.activity_ins_location;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
        signPresenter = new SignPresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        tvSignType = (TextView) findViewById(R.id.tvSignType);
        tvTeacher = (TextView) findViewById(R.id.tvTeacher);
        tvTime = (TextView) findViewById(R.id.tvTime);
        linLocation = findViewById(R.id.linLocation);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvRelocate = (TextView) findViewById(R.id.tvRelocate);
        tvSign = (TextView) findViewById(R.id.tvSign);
        reportRecyclerView = (RecyclerView) findViewById(R.id.reportRecyclerView);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        // SignLocation writes the located place into tvLocation; the relocate button only starts
        // another check.
        signLocation = new SignLocation(this, tvLocation);
        tvRelocate.setOnClickListener(view -> signLocation.check());
        tvSign.setOnClickListener(view -> toSign());
    }

    @Override
    protected void initData() {
        rollCallProtocol = (RollCallProtocol) getIntent().getSerializableExtra("rollCallProtocol");
        signInId = getIntent().getIntExtra("SUISIGN", 0);
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Without a roll call the screen stays blank and no request is made; the adapter is never
        // created in this case.
        if (rollCallProtocol == null) {
            ToastUtils.showShort(this, "没有找到这次点名");
            linLocation.setVisibility(View.GONE);
            tvSign.setVisibility(View.GONE);
            return;
        }
        // The type name is worked out once and shared by the label and the adapter.
        String type = rollcallTypeName(rollCallProtocol.rollcallType);
        if (!TextUtils.isEmpty(rollCallProtocol.groupName)) {
            tbBKToolbar.getTvTitle().setText(rollCallProtocol.groupName);
        }
        tvGroupName.setText(text(rollCallProtocol.groupName));
        tvSignType.setText(type);
        // With no teacher name, including the text "null", the line is left blank instead of
        // showing a bare label.
        tvTeacher.setText(TextUtils.isEmpty(text(rollCallProtocol.teacherName)) ? "" : "点名老师：" + rollCallProtocol.teacherName);
        tvTime.setText(signWindow());

        reportRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        reportRecyclerView.setNestedScrollingEnabled(false);
        reportAdapter = new RollCallListRecycleAdapter(this, type, text(rollCallProtocol.groupName));
        reportRecyclerView.setAdapter(reportAdapter);
        // The reports carried in the intent show at once, and the presenter's answer for today
        // replaces them in getReportListSuccess.
        showReports(rollCallProtocol.reportList);
        signPresenter.getReportList(rollCallProtocol.groupId + "", today);

        // 点名进行中并且有要打卡的记录时才能签到
        boolean canSign = rollCallProtocol.isOpen && signInId != 0;
        linLocation.setVisibility(canSign ? View.VISIBLE : View.GONE);
        tvSign.setVisibility(canSign ? View.VISIBLE : View.GONE);
        // Locating starts only when signing is possible, so a closed roll call never asks for the
        // position.
        if (canSign) {
            signLocation.check();
        }
    }

    /**
     * A null list is shown as empty; the adapter also gets the check-in count, today and the
     * teacher name.
     */
    private void showReports(List<RollCallProtocol.Report> reports) {
        reportAdapter.setData(reports == null ? new ArrayList<>() : reports,
                rollCallProtocol.rollcallNum, today, text(rollCallProtocol.teacherName));
    }

    /**
     * 一次打卡显示点名时间；两次打卡显示两段时间
     */
    private String signWindow() {
        // Example: with rollcallNum 2, firstTime 07:00, lateTime 07:30, secondTime 21:00 and
        // endTime 21:30 the text is two lines, 第一次打卡：07:00-07:30 and 第二次打卡：21:00-21:30. Any other
        // count shows the formatted openTime plus -endTime when endTime is set, and an empty
        // result gives an empty line.
        if (rollCallProtocol.rollcallNum == 2) {
            return "第一次打卡：" + text(rollCallProtocol.firstTime) + "-" + text(rollCallProtocol.lateTime)
                    + "\n第二次打卡：" + text(rollCallProtocol.secondTime) + "-" + text(rollCallProtocol.endTime);
        }
        String time = TimeUtil.getNewtMillisecondTime(rollCallProtocol.openTime);
        if (!TextUtils.isEmpty(text(rollCallProtocol.endTime))) {
            time = time + "-" + rollCallProtocol.endTime;
        }
        return TextUtils.isEmpty(time) ? "" : "点名时间：" + time;
    }

    /**
     * Unknown codes give an empty type name.
     */
    private static String rollcallTypeName(int rollcallType) {
        switch (rollcallType) {
            case 10:
                return "早操";
            case 20:
                return "晚自习";
            case 30:
                return "晚查寝";
            case 40:
                return "外出实习";
            case 50:
                return "其它";
        }
        return "";
    }

    /**
     * Treats null, empty and the literal text "null" alike, so none of them reaches the screen.
     */
    private static String text(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? "" : value;
    }

    /**
     * 打卡的请求体：打卡记录 id 和位置（"纬度-经度" 与详细地址）
     */
    public class SignParams {
        public int signInId;
        public String gpsLocation;
        public String gpsDetail;
    }

    private void toSign() {
        // Without a position nothing is sent; the user is told and locating starts again.
        if (!signLocation.isLocated()) {
            ToastUtils.showShort(this, "还没有定位成功，请稍后再签到");
            signLocation.check();
            return;
        }
        SignParams params = new SignParams();
        params.signInId = signInId;
        params.gpsLocation = signLocation.gpsLocation();
        params.gpsDetail = signLocation.gpsDetail();
        sign(params);
    }

    /**
     * Runs once a check-in succeeds. signed is set before the refresh so getReportListSuccess
     * knows this refresh follows a check-in, and an empty-string event on "cn.common.update.data"
     * goes out at once.
     */
    @Override
    protected void signed(StateDialog dialog) {
        dialog.show();
        // 刷新本页的打卡记录，并让点名列表重新获取
        signed = true;
        signPresenter.getReportList(rollCallProtocol.groupId + "", today);
        EventBus.getDefault().post("", "cn.common.update.data");
    }

    @Override
    public void getReportListSuccess(List<RollCallProtocol.Report> reports) {
        // Stored on rollCallProtocol so the object posted below carries the new reports.
        rollCallProtocol.reportList = reports;
        showReports(reports);
        // Cleared first, so only the first refresh after a check-in posts the roll call; the
        // refresh started in initData never does.
        if (signed) {
            signed = false;
            // 从消息中心打开的点名列表按群组更新这一组的打卡记录
            EventBus.getDefault().post(rollCallProtocol, "cn.common.update.data");
        }
    }

    @Override
    public void getReportListFailure(String data) {
        ToastUtils.showShort(this, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // signLocation is the receiver of EasyPermissions' result, so a granted or denied location
        // permission reaches it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, signLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        signPresenter.destroy();
        signLocation.destroy();
    }
}
