/*
 * Location sign-in screen. initView wires the toolbar, the relocate and sign buttons, and a
 * SignLocation bound to tvLocation; initData reads the course extras, fills the text views and
 * starts the first location check. Tapping sign sends the schedule id, the rollcall type and the
 * fix as SignParams through SignActivity.sign, and is refused until a fix exists. Permission
 * results are forwarded to SignLocation, and its client is released in onDestroy.
 */
package com.quararex.diandians.firstpage.submit;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;


import pub.devrel.easypermissions.EasyPermissions;

/**
 * 定位签到：显示这节课（课程名、时间、教室、迟到规则），用高德定位取得当前位置，点"签到"把位置报给服务器。
 * extras：COURSENAME、KE_ID（课表 id）、classBeginTime、classEndTime、lateTime、classRoom、ROLLCALLTYPE、intoken。
 */
public class SubminActivity extends SignActivity {


    BKToolbar tbBKToolbar;
    TextView tvCourseName;
    TextView tvCourseTime;
    TextView tvClassRoom;
    TextView tvLateTime;
    TextView tvLocation;
    TextView tvRelocate;
    TextView tvSign;

    /**
     * Created in initView and used from initData, the buttons, the permission result and
     * onDestroy, so initView has to run before initData.
     */
    private SignLocation signLocation;

    /**
     * Kept from the extras to be sent with the sign request; scheduleId is 0 when KE_ID is
     * missing.
     */
    private int scheduleId;
    private String rollcallType;

    @Override
    protected int layoutId() {
        return R.layout.activity_submin;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return null;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {

    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        tvCourseName = (TextView) findViewById(R.id.tvCourseName);
        tvCourseTime = (TextView) findViewById(R.id.tvCourseTime);
        tvClassRoom = (TextView) findViewById(R.id.tvClassRoom);
        tvLateTime = (TextView) findViewById(R.id.tvLateTime);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvRelocate = (TextView) findViewById(R.id.tvRelocate);
        tvSign = (TextView) findViewById(R.id.tvSign);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        signLocation = new SignLocation(this, tvLocation);
        tvRelocate.setOnClickListener(view -> signLocation.check());
        tvSign.setOnClickListener(view -> toSign());
    }

    @Override
    protected void initData() {
        // 从网页带令牌进来时先取出本地保存的令牌
        if ("intoken".equals(getIntent().getStringExtra("intoken"))) {
            DianTool.huoqutoken();
        }
        String courseName = getIntent().getStringExtra("COURSENAME");
        scheduleId = getIntent().getIntExtra("KE_ID", 0);
        String classBeginTime = getIntent().getStringExtra("classBeginTime");
        String classEndTime = getIntent().getStringExtra("classEndTime");
        int lateTime = getIntent().getIntExtra("lateTime", 0);
        String classRoom = getIntent().getStringExtra("classRoom");
        rollcallType = getIntent().getStringExtra("ROLLCALLTYPE");

        tvCourseName.setText(TextUtils.isEmpty(courseName) ? "" : courseName);
        // For example, "08:00" and "09:40" give "08:00-09:40", and a missing begin time gives
        // "-09:40".
        String time = TextUtils.isEmpty(classBeginTime) ? "" : classBeginTime;
        if (!TextUtils.isEmpty(classEndTime)) {
            time = time + "-" + classEndTime;
        }
        tvCourseTime.setText(time);
        tvClassRoom.setText(TextUtils.isEmpty(classRoom) ? "" : classRoom);
        // The late rule is shown only for a positive lateTime; for example, 10 gives the 10-minute
        // message. A value of 0, which is also the default when the extra is missing, hides the
        // row.
        if (lateTime > 0) {
            tvLateTime.setText("上课" + lateTime + "分钟之后签到算迟到");
            tvLateTime.setVisibility(View.VISIBLE);
        } else {
            tvLateTime.setVisibility(View.GONE);
        }
        // Starts locating, or asks for permission, as soon as the screen opens.
        signLocation.check();
    }

    /**
     * 签到的请求体；gpsLocation 为 "纬度-经度"
     */
    public class SignParams {
        public int scheduleId;
        public String rollcallType;
        public String gpsLocation;
        public String gpsDetail;
    }

    private void toSign() {
        // Without a fix nothing is sent: the toast explains why, and check retries locating or
        // asks for permission again.
        if (!signLocation.isLocated()) {
            ToastUtils.showShort(this, "还没有定位成功，请稍后再签到");
            signLocation.check();
            return;
        }
        SignParams params = new SignParams();
        params.scheduleId = scheduleId;
        params.rollcallType = rollcallType;
        params.gpsLocation = signLocation.gpsLocation();
        params.gpsDetail = signLocation.gpsDetail();
        sign(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SignLocation is the callback, so grants and denials reach its onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, signLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        signLocation.destroy();
    }
}
