/*
 * Shows on an AMap 2D map where students checked in, with a flipping card for one student's
 * sign-in details and a button to phone that student. Student data lives in parallel lists on the
 * shared DianApplication.user object: one GPS string per marker, plus the matching id, name, sign
 * time, detail, avatar, class and status at the same index. The map code draws markers in that
 * order, which lets onMarkerClick map a tapped marker back to its index. Launch extras pick the
 * first student shown, and a toolbar popup switches between first and second sign-in by rebuilding
 * the shared lists and redrawing. The phone button fetches the number over HTTP, asks for
 * CALL_PHONE when needed, and resumes the call in onRequestPermissionsResult.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.HostAdress;
import com.quararex.diandians.common.ResultInfoCall;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.Rotate3dAnimation;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.widget.BKToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate to start and stop
 * positioning, and as the marker click listener that drives the detail card.
 */
public class ClassRoomLocationSing2Activity extends Activity implements LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener {
    /**
     * Status of the student on the card, taken from the "status" extra or from a studentStatus
     * entry; updateData picks the badge image from it.
     */
    private int status = 0; //是否迟到

    /*****************学生详情show**************/
    private float centerX;
    private float centerY;
    /**
     * Built lazily by the first updateData call and reused for every later flip.
     */
    private Rotate3dAnimation rotation;
    /**
     * Two-option popup (first or second sign-in) created once in initPopu and anchored under the
     * toolbar's right text.
     */
    PopupAddWindow popWinShare;
    /*****************学生详情show**************/
    private static final int[] background = new int[]{//圆形背景
            R.drawable.student_round_one,
            R.drawable.student_round_two,
            R.drawable.student_round_three,
            R.drawable.student_round_four
    };
    /**
     * Options of the markers drawn by setNoShowUpMap; setUpMap keeps its own local list instead.
     */
    ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMap aMap;
    BKToolbar tbBKToolbar;
    LinearLayout linInfo;
    CircleImageView imageviewUser;
    /**
     * Markers in the order they were drawn, so index i matches entry i of every shared
     * DianApplication.user list; both map builders clear and refill it together with aMap.clear().
     */
    private List<Marker> mList = new ArrayList<>();
    MapView mapView;
    TextView tvName;
    TextView tvType;
    TextView tvTime;
    TextView tvAddress;
    ImageView imageViewPhone;
    TextView tvUserName;
    TextView tvCollege;
    /**
     * The fields below hold the student currently on the card; they start from the launch extras
     * and are overwritten by the popup's sign-in switch.
     */
    private String signtime;//获取打卡时间
    private String gpsLocation;//获取打卡地点
    private String studentname;//获取学生名字
    /**
     * Student whose marker gets the highlighted icon and whose phone number getPhone requests; 0
     * means no student, so no marker is highlighted.
     */
    private int id;//获取学生id
    private String className;//获取学生班级名
    private String avar;//获取学生头像
    private double longitu, laitu;
    /**
     * Date shown in front of the sign time on the card.
     */
    private String selectDate;//当前选择日期
    private String gpsDetail;
    private int firstone;
    /**
     * Set by getPhone before callphone runs, so onRequestPermissionsResult can place the call once
     * permission is granted.
     */
    private String phoneNumbers;
    private String addressName;
    /**
     * 0 until the go-to-settings dialog has been shown once; quanxian sets it to 1 so the dialog
     * appears at most once per activity instance.
     */
    private int zizengs;

    /**
     * Binds the views and wires the buttons, then creates the map. initPopu and initData must run
     * after aMap is assigned, because initData draws markers on it right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calssroom_location_sign2);
        tbBKToolbar = findViewById(R.id.tbBKToolbar);
        // The toolbar's right text is the trigger for the sign-in popup; initData decides whether
        // it is visible.
        tbBKToolbar.getTvRight().setTextColor(getResources().getColor(R.color.bk_green1));
        tbBKToolbar.getTvRight().setTextSize(14);
        linInfo = findViewById(R.id.linInfo);
        mapView = findViewById(R.id.mapView);
        tvName = findViewById(R.id.tvName);
        tvType = findViewById(R.id.tvType);
        tvTime = findViewById(R.id.tvTime);
        tvAddress = findViewById(R.id.tvAddress);
        imageViewPhone = findViewById(R.id.imageViewPhone);
        tvUserName = findViewById(R.id.tvUserName);
        imageviewUser = findViewById(R.id.imageviewUser);
        tvCollege = findViewById(R.id.tvCollege);
        /*************初始化点击事件布局**************/

        tbBKToolbar.setOnClickListener(view -> finish()); //退出

        imageViewPhone.setOnClickListener(v -> getPhone());//拨打电话

        // Example: with a 1080px-wide window, centerX is 540.0; centerY is half of whatever dip2px
        // returns for 149dp.
        centerX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f;
        centerY = DisplayUtil.dip2px(this, 149) / 2.0f;
        /******************************************************/
        //显示地图
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView();
            }
        });
        initPopu();
        initData();
    }

    /**
     * Reads the launch extras and chooses the first screen. With a "flag" extra, the card stays
     * hidden and every marker is drawn without a highlight. Otherwise the student from the extras
     * is highlighted and shown on the card.
     */
    protected void initData() {
        // Only formPage 1 shows the popup trigger; a missing extra reads as 0, which hides it.
        if (getIntent().getIntExtra("formPage", 0) == 1) {
            tbBKToolbar.getTvRight().setVisibility(View.VISIBLE);
        } else {
            tbBKToolbar.getTvRight().setVisibility(View.GONE);
        }
        id = getIntent().getIntExtra("studentId", 0);
        signtime = getIntent().getStringExtra("signTime");
        // gpsLocation arrives as "location/detail": "A/Room 3" gives gpsLocation "A" and gpsDetail
        // "Room 3", and with "a/b/c" the part after the second slash is dropped. Without a slash
        // both fields stay unset, so updateData gets no address and keeps the card hidden.
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("gpsLocation"))) {
                if (getIntent().getStringExtra("gpsLocation").contains("/")) {
                    gpsLocation = getIntent().getStringExtra("gpsLocation").split("/")[0];
                    gpsDetail = getIntent().getStringExtra("gpsLocation").split("/")[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        studentname = getIntent().getStringExtra("studentName");
        className = getIntent().getStringExtra("className");
        avar = getIntent().getStringExtra("avar");
        selectDate = getIntent().getStringExtra("selectDate");
        status = getIntent().getIntExtra("status", 0);
        if (getIntent().hasExtra("flag")) {
            linInfo.setVisibility(View.GONE);
            Log.d("我看看", "来了1");
            // listgps decides which markers are drawn; the card data from the extras is not shown
            // in this mode.
            setNoShowUpMap();
        } else {
            // updateData calls setUpMap(id) again at its end, so the map is rebuilt for this id
            // whichever branch updateData takes.
            setUpMap(id);
            Log.d("我看看", "来了");
            updateData(signtime, gpsDetail, studentname, id, className, avar, status);
        }
    }

    /*更新地图信息*/
    public void updateData(String signTime, String address, String name, int id,
                           String college, String avatar, int status) {
        // Rotates 180 to 360 degrees around the card centre over 450ms; fillAfter keeps the final
        // frame once the animation ends.
        if (rotation == null) {
            rotation = new Rotate3dAnimation(180.0f, 360.0f, centerX, centerY, 310.0f, false);
            rotation.setDuration(450);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
        }
        linInfo.startAnimation(rotation);
        // Stored so the phone button and the marker highlight refer to the student now on the
        // card.
        this.id = id;
        if (!TextUtils.isEmpty(address)) {
            linInfo.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            // Status 20 selects the image_yd badge; any other value, the default 0 included,
            // selects image_cd.
            if (status == 20) {
                tvType.setBackgroundResource(R.mipmap.image_yd);
            } else {
                tvType.setBackgroundResource(R.mipmap.image_cd);
            }
            if (!TextUtils.isEmpty(signTime)) {
                // Shows the selected date and the sign time joined by one space; an empty sign
                // time clears the field instead of keeping the last student's time.
                tvTime.setText(selectDate + " " + signTime);
            } else {
                tvTime.setText("");
            }
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
            } else {
                tvAddress.setText("");
            }
            // The literal text "null" counts as no avatar. A loaded avatar clears the initials
            // overlay; without one, a random round background is shown with the name's last two
            // characters, so "ABCD" shows "CD" and a two-character name shows whole.
            if (!TextUtils.isEmpty(avatar) && !"null".equals(avatar)) {
                Glide.with(ClassRoomLocationSing2Activity.this)
                        .load(avatar)
                        .dontAnimate()
                        .placeholder(background[(new Random().nextInt(4)) % 4])
                        .into(imageviewUser);
                tvUserName.setText("");
            } else {
                imageviewUser.setImageResource(background[(new Random().nextInt(4)) % 4]);
                if (!TextUtils.isEmpty(name)) {
                    int length = name.length();
                    if (length > 2) {
                        tvUserName.setText(name.substring(length - 2, length));
                    } else {
                        tvUserName.setText(name);
                    }
                }
            }
            tvName.setText(String.valueOf(name));
            if (!TextUtils.isEmpty(college)) {
                tvCollege.setText(college);
            } else {
                tvCollege.setText("");
            }
        } else {
            linInfo.clearAnimation();
            linInfo.setVisibility(View.GONE);
        }
        // Redrawn on both branches, so the highlight follows this id even when the card is hidden.
        setUpMap(id);
    }

    /**
     * Removes each marker that getMapScreenMarkers returns, one at a time; mList is left
     * unchanged.
     */
    private void clearMarkers() {
        //获取地图上所有Marker
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            mapScreenMarkers.get(i).remove();

        }
    }

    /*初始化地图*/
    void setNoShowUpMap() {
        //改变缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        //设置一些amap的属性
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);    //控制比例尺控件是否显示
        mList.clear();
        aMap.clear();
        aMap.setLocationSource(this);//设置了定位的监听
        markerOptionlst = new ArrayList<>();
        if (DianApplication.user.listgps.size() != 0) {
            for (int i = 0; i < DianApplication.user.listgps.size(); i++) {
                // Each entry is "lat-lng": "30.5-114.3" splits into latitude 30.5 at index 0 and
                // longitude 114.3 at index 1, and LatLng takes latitude first.
                String locatin = DianApplication.user.listgps.get(i);
                String gpsX = locatin.split("-")[1];
                String gpsY = locatin.split("-")[0];
                double gpsX2 = Double.valueOf(gpsX);//经度
                double gpsY2 = Double.valueOf(gpsY);//纬度
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(gpsY2, gpsX2));
                markerOption.draggable(true);
                markerOption.icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.ico_ditu_weizhia));
                markerOptionlst.add(markerOption);
                // Adding to mList in listgps order keeps marker indexes aligned with the shared
                // lists for onMarkerClick.
                mList.add(aMap.addMarker(markerOption));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(gpsY2, gpsX2)));
            }
        }
        //设置点击marker事件监听器
        aMap.setOnMarkerClickListener(this);
    }

    /*显示地图*/
    void setUpMap(int i) {
        //改变缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        //设置一些amap的属性
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);    //控制比例尺控件是否显示
        mList.clear();
        aMap.clear();
        aMap.setLocationSource(this);//设置了定位的监听
        ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
        if (DianApplication.user.listgps.size() != 0) {
            for (int j = 0; j < DianApplication.user.listgps.size(); j++) {
                String locatin = DianApplication.user.listgps.get(j);
                String gpsX = locatin.split("-")[1];
                String gpsY = locatin.split("-")[0];
                double gpsX2 = Double.valueOf(gpsX);//经度
                double gpsY2 = Double.valueOf(gpsY);//纬度
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(gpsY2, gpsX2));
                markerOption.draggable(true);
                // Example: with i = 42 and liststud [7, 42, 9], only the second marker gets the
                // highlight icon.
                if (i != 0 & i == DianApplication.user.liststud.get(j)) {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ico_ditu_weizhib));
                } else {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.ico_ditu_weizhia));
                }
                markerOptionlst.add(markerOption);
                mList.add(aMap.addMarker(markerOption));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(gpsY2, gpsX2)));
            }
        }
        //设置点击marker事件监听器
        aMap.setOnMarkerClickListener(this);
    }
    /*拨打电话*/

    @TargetApi(Build.VERSION_CODES.M)
    void callphone(String phone) {
        if (!TextUtils.isEmpty(phone) && !phone.equals("null")) {
            // The runtime check applies only when DianTool.getsdkbanbe returns more than 22; at 22
            // or below, the call starts without any check.
            if (DianTool.getsdkbanbe() > 22) {
                //做动态权限判断
                if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1004);
                    return;
                }
            }
            if (!phone.equals("null")) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort(this, "电话号码为空！");
        }
    }

    /**
     * Handles the answer to the CALL_PHONE request made by callphone. When granted, it dials the
     * number that getPhone stored; when denied, it hands over to quanxian, which may point the
     * user to the system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1004) {
            // A cancelled request can arrive with empty arrays; returning early avoids indexing
            // into them.
            if (grantResults.length == 0 || permissions.length == 0)
                return;
            if (permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //表示用户授权成功，然后就可以做你想做的事情了
                if (!phoneNumbers.equals("null")) {
                    // The permission is checked again right before ACTION_CALL because starting
                    // that intent without it fails.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers));
                    startActivity(intent);
                }
            } else {
                //表示用户拒绝了授权
                quanxian(Manifest.permission.CALL_PHONE, "打电话");
            }
        }
    }

    /*第一次拒绝权限，第二次弹出设置*/
    void quanxian(String Manifest, String way) {
        if (zizengs == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!shouldShowRequestPermissionRationale(Manifest)) {
                    //第二次提示用户
                    new android.app.AlertDialog.Builder(this)
                            .setMessage("该功能需要赋予调用" + way + "的权限，不开启将无法正常工作！")
                            .setPositiveButton("设置", (dialog, which) -> {
                                //带你去设置的页面
                                dialog.dismiss();
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                            })
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                    zizengs = 1;
                    return;
                }
            }
        }
    }

    /**
     * Looks up the tapped marker in mList and refreshes the card and map for the student at the
     * same index in the shared lists. Returning false leaves the event unconsumed, so the map's
     * default marker handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Markers are matched to student data by position: mList holds every drawn marker in
        // DianApplication.user.listgps order, and every parallel list (listsign, listdetail,
        // listsname, liststud, studentClassName, studentAavr, studentStatus) holds one entry per
        // marker at the same index.
        for (int i = 0; i < mList.size(); i++) {
            if (marker.equals(mList.get(i))) {
                if (aMap != null) {
                    updateData(DianApplication.user.listsign.get(i),
                            DianApplication.user.listdetail.get(i),
                            DianApplication.user.listsname.get(i),
                            DianApplication.user.liststud.get(i),
                            DianApplication.user.studentClassName.get(i),
                            DianApplication.user.studentAavr.get(i),
                            DianApplication.user.studentStatus.get(i));
                }
            }
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * 激活定位
     */

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(2000);
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }

    }

    /**
     * 停止定位
     */

    @Override
    public void deactivate() {
        // Stops and destroys the client and drops the reference, so the next activate builds a
        // fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
        // Positioning is released whenever the screen leaves the foreground.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Cancels requests sent with this activity as their tag, such as the one in getPhone, so
        // their callbacks don't run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 获取学生电话号码
     */
    public void getPhone() {
        if (DianTool.isConnectionNetWork(this)) {
            // Called before the header is built, since the header reads token_type and token from
            // DianApplication.user.
            DianTool.huoqutoken();
            HttpParams params = new HttpParams();
            HttpHeaders headers = new HttpHeaders();
            // The token type and the token are joined with no separator added here, so any space
            // between them has to be part of token_type.
            headers.put("Authorization", DianApplication.user.token_type + DianApplication.user.token);
            params.put("studentId", id);
            // Tagged with this activity so onDestroy can cancel the request.
            OkGo.<String>get(HostAdress.getRequest("/api/web/v1/user/info/rollcall"))
                    .tag(this)
                    .headers(headers)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!TextUtils.isEmpty(s)) {
                                ResultInfoCall json = JSON.parseObject(s, ResultInfoCall.class);
                                if (!TextUtils.isEmpty(json.phoneNumber)) {
                                    if (!json.phoneNumber.equals("null")) {
                                        // Stored before dialing so onRequestPermissionsResult has
                                        // the number if callphone has to ask for permission first.
                                        phoneNumbers = json.phoneNumber;
                                        callphone(phoneNumbers);
                                    } else {
                                        DianTool.showTextToast(ClassRoomLocationSing2Activity.this, "这个同学没有手机号");
                                    }
                                } else {
                                    DianTool.showTextToast(ClassRoomLocationSing2Activity.this, "这个同学没有手机号");
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            DianTool.showTextToast(ClassRoomLocationSing2Activity.this, "这个同学没有手机号");
                        }
                    });
        } else {
            DianTool.showTextToast(this, "请检查网络");
        }
    }

    public void dissView() {
        popWinShare.dismiss();
    }

    /**
     * Drops the popup just below the toolbar's right text with no extra vertical offset.
     */
    public void showView() {
        popWinShare.showAsDropDown(tbBKToolbar.getTvRight(), 0, DisplayUtil.dip2px(this, 0));
        popWinShare.update();
    }

    /**
     * Popup holding the two sign-in choices; both rows share one click listener, which tells them
     * apart by view id.
     */
    public class PopupAddWindow extends PopupWindow {
        public View mainView;
        public TextView tvOneSign;
        public TextView tvTwoSign;

        public PopupAddWindow(Activity context, View.OnClickListener listener, int width, int height) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mainView = inflater.inflate(R.layout.popu_dy_sign_select, null);
            tvOneSign = mainView.findViewById(R.id.tvOneSign);
            tvTwoSign = mainView.findViewById(R.id.tvTwoSign);
            if (listener != null) {
                tvOneSign.setOnClickListener(listener);
                tvTwoSign.setOnClickListener(listener);
            }
            this.setContentView(mainView);
            this.setHeight(height);
            this.setWidth(width);
            update();
            this.setAnimationStyle(R.style.popwindow_anim_style_course);// 设置动画
            // A transparent background drawable is set along with the focusability from initPopu,
            // so the popup can close on outside touches.
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    /**
     * Builds the popup once, 90dp wide and 89dp tall, with OnClickLintener handling both choices.
     * Losing focus dismisses it, and every dismissal plays bt_roate_back on the toolbar's right
     * button. Focusability is set on every call, outside the null check.
     */
    public void initPopu() {
        if (popWinShare == null) {
            OnClickLintener lintener = new OnClickLintener();
            popWinShare = new PopupAddWindow(this, lintener, DisplayUtil.dip2px(this, 90),
                    DisplayUtil.dip2px(this, 89));
            popWinShare.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    popWinShare.dismiss();
                }
            });
            //添加pop窗口关闭事件
            popWinShare.setOnDismissListener(() -> {
                Animation animation = AnimationUtils.loadAnimation(ClassRoomLocationSing2Activity.this, R.anim.bt_roate_back);
                tbBKToolbar.getBtnRight().startAnimation(animation);
                animation.setFillAfter(true);
            });
        }
        popWinShare.setFocusable(true);
    }

    /**
     * Switches the screen between first and second sign-in. It clears all eight shared lists and
     * refills them from studentMangerProtocolArrayList using that sign-in's fields, then shows the
     * first included student or, when none has a detail address, hides the card and draws plain
     * markers. The popup is closed after any click.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvTwoSign:
                    tbBKToolbar.getTvRight().setText("第二次打卡");
                    // Iterates over a copy, so only the shared parallel lists change from here on.
                    List<ClassStudentProtocol> list = new ArrayList<>();
                    list.addAll(DianApplication.user.studentMangerProtocolArrayList);
                    DianApplication.user.listgps.clear();
                    DianApplication.user.liststud.clear();
                    DianApplication.user.listsname.clear();
                    DianApplication.user.listsign.clear();
                    DianApplication.user.listdetail.clear();
                    DianApplication.user.studentAavr.clear();
                    DianApplication.user.studentClassName.clear();
                    DianApplication.user.studentStatus.clear();
                    // A student is added only if its gpsLocation2 is non-empty and not the text
                    // "null"; all eight lists get an entry together, which keeps them
                    // index-aligned for the map and onMarkerClick.
                    for (int j = 0; j < list.size(); j++) {
                        for (int k = 0; k < list.get(j).students.size(); k++) {
                            if (!TextUtils.isEmpty(list.get(j).students.get(k).gpsLocation2) && !list.get(j).students.get(k).gpsLocation2.equals("null")) {
                                DianApplication.user.listgps.add(list.get(j).students.get(k).gpsLocation2);
                                DianApplication.user.liststud.add(list.get(j).students.get(k).studentId);
                                DianApplication.user.listsname.add(list.get(j).students.get(k).studentName);
                                DianApplication.user.listsign.add(list.get(j).students.get(k).signTime2);
                                DianApplication.user.listdetail.add(list.get(j).students.get(k).gpsDetail2);
                                DianApplication.user.studentAavr.add(list.get(j).students.get(k).avatar);
                                DianApplication.user.studentClassName.add(list.get(j).students.get(k).className);
                                DianApplication.user.studentStatus.add(list.get(j).students.get(k).status2);//是否迟到
                            }
                        }
                    }

                    if (DianApplication.user.listsign.size() > 0) {
                        ClassRoomLocationSing2Activity.this.signtime = DianApplication.user.listsign.get(0);
                    }

                    if (DianApplication.user.listsname.size() > 0) {
                        ClassRoomLocationSing2Activity.this.studentname = DianApplication.user.listsname.get(0);
                    }

                    //打卡地点

                    if (DianApplication.user.listdetail.size() > 0) {
                        ClassRoomLocationSing2Activity.this.gpsDetail = DianApplication.user.listdetail.get(0);
                    } else {
                        // With no entries, the stored detail is cleared so a stale address from
                        // the other sign-in isn't kept.
                        gpsDetail = "";
                    }
                    if (DianApplication.user.liststud.size() > 0) {
                        ClassRoomLocationSing2Activity.this.id = DianApplication.user.liststud.get(0);
                    }

                    if (DianApplication.user.studentClassName.size() > 0) {
                        ClassRoomLocationSing2Activity.this.className = DianApplication.user.studentClassName.get(0);
                    }

                    if (DianApplication.user.studentAavr.size() > 0) {
                        ClassRoomLocationSing2Activity.this.avar = DianApplication.user.studentAavr.get(0);
                    }
                    if (DianApplication.user.studentStatus.size() > 0) {
                        ClassRoomLocationSing2Activity.this.status = DianApplication.user.studentStatus.get(0);
                    }
                    // updateData shows the first student, redraws through setUpMap and highlights
                    // that student's marker. With no entries, setNoShowUpMap just clears the map,
                    // because listgps is now empty.
                    if (DianApplication.user.listdetail.size() > 0) {
                        linInfo.setVisibility(View.VISIBLE);
                        updateData(signtime,gpsDetail,studentname,ClassRoomLocationSing2Activity.this.id,className,avar,status);
                    } else {
                        linInfo.clearAnimation();
                        linInfo.setVisibility(View.GONE);
                        setNoShowUpMap();
                    }
                    break;
                // Same rebuild as the second sign-in, but reading gpsLocation, signTime, gpsDetail
                // and status.
                case R.id.tvOneSign:
                    tbBKToolbar.getTvRight().setText("第一次打卡");
                    List<ClassStudentProtocol> list1 = new ArrayList<>();
                    list1.addAll(DianApplication.user.studentMangerProtocolArrayList);
                    DianApplication.user.listgps.clear();
                    DianApplication.user.liststud.clear();
                    DianApplication.user.listsname.clear();
                    DianApplication.user.listsign.clear();
                    DianApplication.user.listdetail.clear();
                    DianApplication.user.studentAavr.clear();
                    DianApplication.user.studentClassName.clear();
                    DianApplication.user.studentStatus.clear();

                    for (int j = 0; j < list1.size(); j++) {
                        // A student is added only if its gpsLocation is non-empty and not the text
                        // "null", and all eight lists grow together.
                        for (int k = 0; k < list1.get(j).students.size(); k++) {
                            if (!TextUtils.isEmpty(list1.get(j).students.get(k).gpsLocation)
                                    && !list1.get(j).students.get(k).gpsLocation.equals("null")) {
                                DianApplication.user.listgps.add(list1.get(j).students.get(k).gpsLocation);
                                DianApplication.user.liststud.add(list1.get(j).students.get(k).studentId);
                                DianApplication.user.listsname.add(list1.get(j).students.get(k).studentName);
                                DianApplication.user.listsign.add(list1.get(j).students.get(k).signTime);
                                DianApplication.user.listdetail.add(list1.get(j).students.get(k).gpsDetail);
                                DianApplication.user.studentAavr.add(list1.get(j).students.get(k).avatar);
                                DianApplication.user.studentClassName.add(list1.get(j).students.get(k).className);
                                DianApplication.user.studentStatus.add(list1.get(j).students.get(k).status);//是否迟到
                            }
                        }
                    }

                    if (DianApplication.user.listsign.size() > 0) {
                        ClassRoomLocationSing2Activity.this.signtime = DianApplication.user.listsign.get(0);
                    }

                    if (DianApplication.user.listsname.size() > 0) {
                        ClassRoomLocationSing2Activity.this.studentname = DianApplication.user.listsname.get(0);
                    }

                    //打卡地点

                    if (DianApplication.user.listgps.size() > 0 && DianApplication.user.listdetail.size() > 0) {
                        // Rebuilt in the "location/detail" form that initData splits, for example
                        // "30.5-114.3/Room 3".
                        ClassRoomLocationSing2Activity.this.gpsLocation = DianApplication.user.listgps.get(0) + "/" + DianApplication.user.listdetail.get(0);
                    }
                    if (DianApplication.user.liststud.size() > 0) {
                        ClassRoomLocationSing2Activity.this.id = DianApplication.user.liststud.get(0);
                    }

                    if (DianApplication.user.studentClassName.size() > 0) {
                        ClassRoomLocationSing2Activity.this.className = DianApplication.user.studentClassName.get(0);
                    }

                    if (DianApplication.user.studentAavr.size() > 0) {
                        ClassRoomLocationSing2Activity.this.avar = DianApplication.user.studentAavr.get(0);
                    }

                    if (DianApplication.user.studentStatus.size() > 0) {
                        ClassRoomLocationSing2Activity.this.status = DianApplication.user.studentStatus.get(0);
                    }

                    if (DianApplication.user.listdetail.size() > 0) {
                        linInfo.clearAnimation();
                        linInfo.setVisibility(View.VISIBLE);
                        // The detail address is passed straight from listdetail here, since this
                        // branch does not update the gpsDetail field.
                        updateData(signtime,DianApplication.user.listdetail.get(0),studentname,ClassRoomLocationSing2Activity.this.id,className,avar,status);
                    } else {
                        linInfo.clearAnimation();
                        linInfo.setVisibility(View.GONE);
                        setNoShowUpMap();
                    }
                    break;
            }
            // Runs for every click, so the popup closes whichever row was tapped.
            dissView();
        }
    }
}
