/*
 * Shows students' sign-in positions as markers on a 2D AMap map, with a flip-animated panel giving
 * the selected student's name, submit state, time and address, and lets the viewer phone that
 * student. Marker data comes from five index-aligned lists on DianApplication.user (listgps,
 * liststud, listsname, listsign, listdetail): setUpMap and setNoShowUpMap draw one marker per
 * listgps entry into mList in the same order, and onMarkerClick maps a tapped marker back to that
 * index. When the screen is opened with formPage 1, a toolbar popup rebuilds those lists from the
 * first- or second-sign fields of studentMangerProtocolArrayList and redraws. Phoning runs
 * getPhone, then a server lookup, then callphone, with a CALL_PHONE permission round trip through
 * onRequestPermissionsResult that reuses phoneNumbers. The activity forwards its lifecycle
 * callbacks to the MapView and cancels its tagged requests on destroy.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//教室定位界面
@SuppressWarnings("all")
public class ClassRoomLocationActivity extends Activity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {
    BKToolbar tbBKToolbar;
    LinearLayout linInfo;
    MapView mapView;
    TextView tvName;
    TextView tvType;
    TextView tvTime;
    TextView tvAddress;
    ImageView imageViewPhone;
    /**
     * Map controller taken from mapView once in onCreate, after mapView.onCreate; every draw
     * method assumes it is non-null.
     */
    private AMap aMap;
    /**
     * Listener handed over by the map in activate and dropped in deactivate; it is held only
     * between those two calls.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Sign-round selection popup, built once in initPopu and shown under the toolbar's right text.
     */
    PopupAddWindow popWinShare;
    private double longitu;
    private double laitu;
    private int firstone;
    private String addressName;
    /**
     * Set to 1 once the go-to-settings dialog has been shown, so quanxian shows it at most once
     * per activity instance.
     */
    private int zizengs;
    /**
     * Student currently in the panel; 0 means none, which makes setUpMap highlight no marker.
     * getPhone sends it as studentId.
     */
    private int id;
    /**
     * Pivot for the panel flip: half the screen width across, and half of 149dp down.
     */
    private float centerX;
    private float centerY;
    /**
     * Flip animation, created lazily on the first updateData and reused afterwards.
     */
    private Rotate3dAnimation rotation;
    /**
     * Number found by getPhone, kept so onRequestPermissionsResult can dial it once CALL_PHONE is
     * granted.
     */
    private String phoneNumbers;
    private String gpsDetail;
    private String studentname;
    private String gpsLocation;
    private String signtime;


    /**
     * Markers from the last setUpMap or setNoShowUpMap, in listgps order; a marker's index here is
     * the index into the other parallel user lists.
     */
    private List<Marker> mList = new ArrayList<Marker>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calssroom_location);
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        linInfo = (LinearLayout) findViewById(R.id.linInfo);
        mapView = (MapView) findViewById(R.id.mapView);
        tvName = (TextView) findViewById(R.id.tvName);
        tvType = (TextView) findViewById(R.id.tvType);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        imageViewPhone = (ImageView) findViewById(R.id.imageViewPhone);

        tbBKToolbar.setOnClickListener(view -> finish());
        imageViewPhone.setOnClickListener(view -> {
            getPhone();
        });
        // For example, a 1080px-wide screen gives centerX 540.
        centerX = getWindowManager().getDefaultDisplay().getWidth() / 2.0f;
        centerY = DisplayUtil.dip2px(this, 149) / 2.0f;
        // The MapView must receive onCreate with the saved state before getMap is called, so the
        // map exists before any drawing.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The right toolbar text opens the sign-round popup; initData hides it unless formPage is
        // 1.
        tbBKToolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView();
            }
        });
        initPopu();
        initData();
    }

    protected void initData() {
        // Only callers passing formPage 1 get the popup trigger; any other value, or no extra at
        // all (default 0), hides it.
        if (getIntent().getIntExtra("formPage", 0) == 1) {
            tbBKToolbar.getTvRight().setVisibility(View.VISIBLE);
        } else {
            tbBKToolbar.getTvRight().setVisibility(View.GONE);
        }
        // A missing studentId reads as 0, which matches no marker in setUpMap.
        id = getIntent().getIntExtra("studentId", 0);
        signtime = getIntent().getStringExtra("signTime");
        try {
            // gpsLocation arrives as "position/detail": "30.5-114.3/Room 101" yields gpsLocation
            // "30.5-114.3" and gpsDetail "Room 101". Without a slash both stay null. For "a/",
            // split drops the empty tail, so index 1 throws and is caught here.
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
        // With a flag extra the screen is an overview: the panel is hidden and every position gets
        // the plain icon. Otherwise the passed student's marker is highlighted and the panel is
        // filled.
        if (getIntent().hasExtra("flag")) {
            linInfo.setVisibility(View.GONE);
            setNoShowUpMap();
        } else {
            // updateData calls setUpMap again after filling the panel, so the final draw on this
            // path is the one made there.
            setUpMap(id);
            updateData(signtime, gpsDetail, studentname, id);
        }
    }

    //修改详情
    public void updateData(String signTime, String address, String name, int id) {
        // The panel is made visible before the flip starts, so the animation shows even if the
        // panel was GONE.
        linInfo.setVisibility(View.VISIBLE);
        if (rotation == null) {
            // Built once with fixed arguments and a 450ms accelerating run; setFillAfter keeps the
            // panel in its end pose.
            rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 310, false);
            rotation.setDuration(450);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
        }
        linInfo.startAnimation(rotation);
        // Stores the chosen student so a later getPhone call and the redraw below use that
        // student.
        this.id = id;
        if (!TextUtils.isEmpty(name))
            tvName.setText(name);
        // A non-empty sign time counts as submitted (已提交, blue) and shows time and address;
        // otherwise 未提交 shows in the other colour with both fields cleared. The name is replaced
        // only when non-empty, so an empty name leaves the previous one on screen.
        if (!TextUtils.isEmpty(signTime)) {
            tvType.setText("已提交");
            tvTime.setText(signTime);
            tvAddress.setText(address);
            tvType.setTextColor(getResources().getColor(R.color.qianblue));
        } else {
            tvType.setText("未提交");
            tvTime.setText("");
            tvAddress.setText("");
            tvType.setTextColor(getResources().getColor(R.color.weizi));
        }

        // Redraws every marker, giving the highlight icon to the one whose liststud entry equals
        // id.
        setUpMap(id);

    }

    /**
     * 清理地图上的标记
     */
    private void clearMarkers() {
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        mapView.invalidate();
    }

    //无记录图
    void setNoShowUpMap() {
        // Same drawing as setUpMap, except every marker uses the plain icon, so no student is
        // highlighted.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));//设置比例尺
        aMap.getUiSettings().setCompassEnabled(true);//地图上显示指南针
        aMap.getUiSettings().setScaleControlsEnabled(true);//地图上显示比例尺
        mList.clear();
        // mList is emptied together with the map so its indexes keep matching listgps.
        aMap.clear();
        // Registers this activity as the map's location source; activate and deactivate below are
        // its callbacks.
        aMap.setLocationSource(this);
        ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
        if (DianApplication.user.listgps.size() != 0) {
            for (int i = 0; i < DianApplication.user.listgps.size(); i++) {
                String gpsInfo = DianApplication.user.listgps.get(i);
                // Each entry is "latitude-longitude". For "30.5-114.3", part 0 (30.5) becomes the
                // latitude and part 1 (114.3) the longitude. An entry without a dash, or with a
                // non-number part, throws here.
                String maps = gpsInfo.split("-")[1];
                String maplag = gpsInfo.split("-")[0];
                double map = Double.valueOf(maps);
                double maplat = Double.valueOf(maplag);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(maplat, map));// latitude纬度，longitude经度
                markerOption.draggable(true);
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_ditu_weizhia));
                markerOptions.add(markerOption);
                mList.add(aMap.addMarker(markerOption));
                // The camera recentres on each new marker in turn, so it ends on the last entry in
                // listgps.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(maplat, map)));
            }
        }
        aMap.setOnMarkerClickListener(this);
    }

    //加载地图
    void setUpMap(int id) {
        // Rebuilds all markers from listgps at zoom 14 with compass and scale bar; it differs from
        // setNoShowUpMap only in the per-marker icon choice.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));//设置比例尺
        aMap.getUiSettings().setCompassEnabled(true);// 地图上显示指南针
        aMap.getUiSettings().setScaleControlsEnabled(true);//地图上显示比例尺
        aMap.clear();
        mList.clear();
        aMap.setLocationSource(this);
        ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
        if (DianApplication.user.listgps.size() != 0) {
            for (int i = 0; i < DianApplication.user.listgps.size(); i++) {
                String gpsInfo = DianApplication.user.listgps.get(i);
                String maps = gpsInfo.split("-")[1];
                String maplag = gpsInfo.split("-")[0];
                double map = Double.valueOf(maps);
                double maplat = Double.valueOf(maplag);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(maplat, map));// latitude纬度，longitude经度
                markerOption.draggable(true);
                // Both sides of & are always evaluated, so liststud must have an entry for every
                // listgps index even when id is 0. A match picks the highlight icon: id 17 with
                // liststud [5, 17] highlights the second marker.
                if (id != 0 & id == DianApplication.user.liststud.get(i)) {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_ditu_weizhib));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_ditu_weizhia));
                }
                markerOptions.add(markerOption);
                // addMarker's result is kept so onMarkerClick can find the index of a tapped
                // marker.
                mList.add(aMap.addMarker(markerOption));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(maplat, map)));
            }
        }
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 拨打电话
     *
     * @param num
     */
    @TargetApi(Build.VERSION_CODES.M)
    void callphone(String num) {
        // An empty input or the literal string "null" is treated as no number.
        if (TextUtils.isEmpty(num) || num.equals("null")) {
            ToastUtils.showShort(ClassRoomLocationActivity.this, "电话号码为空！");
            return;
        }
        // When DianTool.getsdkbanbe() is above 22 and CALL_PHONE isn't granted, the call is
        // deferred. Permission is requested with code 1004, and onRequestPermissionsResult dials
        // phoneNumbers if it is granted.
        if (DianTool.getsdkbanbe() > 22 && (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1004);
            return;
        } else {
            if (!num.equals("null")) {
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // CALL_PHONE is needed.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                startActivity(intent);
            }
        }
    }

    /**
     * 权限判断
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1004 is the code used by callphone; other codes pass through with only the super call.
        if (requestCode == 1004) {
            // Empty arrays mean the request got no answer, so nothing is dialled.
            if (grantResults.length == 0 || permissions.length == 0)
                return;
            // Only the first entry is read, since callphone asks for CALL_PHONE alone;
            // phoneNumbers was set by getPhone before callphone ran.
            if (permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!phoneNumbers.equals("null")) {
                    // Re-checks the grant so ACTION_CALL starts only with the permission in place.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                        return;
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers));
                    startActivity(intent);
                }
            } else {
                // On denial, quanxian may offer the system settings screen.
                quanxian(Manifest.permission.CALL_PHONE, "打电话");
            }
        }
    }


    /**
     * 权限设置
     *
     * @param zizeng
     * @param quanxian
     */
    void quanxian(String zizeng, String quanxian) {
        // Shows at most one dialog per activity instance (zizengs), only on API 23 and up, and
        // only when shouldShowRequestPermissionRationale returns false.
        if (zizengs == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!shouldShowRequestPermissionRationale(zizeng)) {
                new AlertDialog.Builder(this).setMessage("该功能需要赋予调用" + quanxian + "的权限，不开启将无法正常工作！")
                        .setPositiveButton("设置", (dialog, which) -> {
                            dialog.dismiss();
                            // Opens the general system settings screen.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
                zizengs = 1;
            }
        }
    }

    /**
     * marker点击时显示对应学生的详情
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // mList holds every drawn marker in listgps order, as added by setUpMap or setNoShowUpMap.
        Log.d("我看看", mList.size() + "个");
        // mList.get(i) lines up with index i of listsign, listdetail, listsname and liststud, so
        // the tapped student fills the panel and, through updateData's setUpMap, gets the
        // highlight icon. That redraw refills mList while this loop runs, so later iterations
        // compare against the newly added markers.
        for (int i = 0; i < mList.size(); i++) {
            if (marker.equals(mList.get(i))) {
                if (aMap != null) {
                    updateData(DianApplication.user.listsign.get(i), DianApplication.user.listdetail.get(i), DianApplication.user.listsname.get(i), DianApplication.user.liststud.get(i));
                }
            }
        }
        // Returning false leaves the map's own marker-click handling in place.
        return false;
    }


    /***
     * 定位激活回调函数
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener and builds the location client only when none exists, so
        // repeated activation does not create a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(1000 * 2);
            // Requests a single high-accuracy fix; results are delivered to onLocationChanged.
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a fresh one;
        // onPause calls this.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view resumes along with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops whenever the activity leaves the foreground.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the bundle that onCreate later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Cancels pending OkGo requests tagged with this activity, such as getPhone's, so their
        // callbacks don't run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    //获取手机号码
    public void getPhone() {
        // Without a network connection only a toast is shown.
        if (DianTool.isConnectionNetWork(this)) {
            DianTool.huoqutoken();
            HttpParams params = new HttpParams();
            HttpHeaders headers = new HttpHeaders();
            // token_type and token are joined with no separator added here, so any space must
            // already be part of token_type.
            headers.put("Authorization", DianApplication.user.token_type + DianApplication.user.token);
            // Looks up the student currently shown in the panel.
            params.put("studentId", id);
            // Tagged with this activity so onDestroy can cancel it.
            OkGo.get(HostAdress.getRequest("/api/web/v1/user/info/rollcall")).tag(this).headers(headers).params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body does nothing. A phoneNumber that is empty or the literal
                    // "null" shows the no-number toast; any other value is stored and dialled.
                    if (!TextUtils.isEmpty(s)) {
                        ResultInfoCall jsonResult = JSON.parseObject(s, ResultInfoCall.class);
                        if (!TextUtils.isEmpty(jsonResult.phoneNumber)) {
                            if (!jsonResult.phoneNumber.equals("null")) {
                                phoneNumbers = jsonResult.phoneNumber;
                                callphone(phoneNumbers);
                            } else {
                                DianTool.showTextToast(ClassRoomLocationActivity.this, "这个同学没有手机号");
                            }
                        } else {
                            DianTool.showTextToast(ClassRoomLocationActivity.this, "这个同学没有手机号");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Any request failure is reported with the same no-number message.
                    DianTool.showTextToast(ClassRoomLocationActivity.this, "这个同学没有手机号");
                }
            });
        } else {
            DianTool.showTextToast(this, "请检查网络");
        }
    }


    public void dissView() {
        // Called after each popup item click; dismissing also runs the button flip-back set in
        // initPopu.
        popWinShare.dismiss();
    }

    public void showView() {
        // Drops the popup below the toolbar's right text with no offset; update() applies its
        // current size and focus settings.
        popWinShare.showAsDropDown(tbBKToolbar.getTvRight(), 0, DisplayUtil.dip2px(this, 0));
        popWinShare.update();
    }

    /**
     * 点击监听类
     */
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both popup items share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.tvOneSign:
                    tbBKToolbar.getTvRight().setText("第一次打卡");
                    // Works on a copy of the class list while the shared user lists are rebuilt.
                    List<ClassStudentProtocol> listss = new ArrayList<>();
                    listss.addAll(DianApplication.user.studentMangerProtocolArrayList);
                    // All five parallel lists are cleared and refilled together, so index i means
                    // the same student in each.
                    DianApplication.user.listgps.clear();
                    DianApplication.user.liststud.clear();
                    DianApplication.user.listsname.clear();
                    DianApplication.user.listsign.clear();
                    DianApplication.user.listdetail.clear();
                    for (int i = 0; i < listss.size(); i++) {
                        for (int j = 0; j < listss.get(i).students.size(); j++) {
                            // Students with no first-sign location (empty or "null") are skipped
                            // entirely, so every listgps entry has matching entries in the other
                            // lists.
                            if (!TextUtils.isEmpty(listss.get(i).students.get(j).gpsLocation) && !listss.get(i).students.get(j).gpsLocation.equals("null")) {
                                DianApplication.user.listgps.add(listss.get(i).students.get(j).gpsLocation);
                                DianApplication.user.liststud.add(listss.get(i).students.get(j).studentId);
                                DianApplication.user.listsname.add(listss.get(i).students.get(j).studentName);
                                DianApplication.user.listsign.add(listss.get(i).students.get(j).signTime);
                                DianApplication.user.listdetail.add(listss.get(i).students.get(j).gpsDetail);
                            }
                        }
                    }
                    // The first collected student becomes the panel's subject. If nobody has a
                    // location, all lists stay empty and signtime, studentname, gpsLocation and id
                    // keep their earlier values, so the panel shows the previous student.
                    if (DianApplication.user.listsign.size() > 0) {
                        signtime = DianApplication.user.listsign.get(0);
                    }
                    if (DianApplication.user.listsname.size() > 0) {
                        studentname = DianApplication.user.listsname.get(0);
                    }
                    if (DianApplication.user.listgps.size() > 0 && DianApplication.user.listdetail.size() > 0) {
                        // gpsLocation is rebuilt in the same "position/detail" form that initData
                        // splits.
                        gpsLocation = DianApplication.user.listgps.get(0) + "/" + DianApplication.user.listdetail.get(0);
                    }
                    if (DianApplication.user.liststud.size() > 0) {
                        id = DianApplication.user.liststud.get(0);
                    }
                    // Passes the first collected student's detail as the address, or gpsDetail
                    // when nothing was collected.
                    updateData(signtime,
                            DianApplication.user.listdetail.size() > 0 ? DianApplication.user.listdetail.get(0) : gpsDetail,
                            studentname,
                            id);
                    // Drawn after updateData, this replaces its highlighted markers with plain
                    // ones, so after switching rounds no marker is highlighted.
                    setNoShowUpMap();
                    break;
                case R.id.tvTwoSign:
                    // Second round: the same rebuild, using gpsLocation2, signTime2 and
                    // gpsDetail2.
                    tbBKToolbar.getTvRight().setText("第二次打卡");
                    List<ClassStudentProtocol> listst = new ArrayList<>();
                    listst.addAll(DianApplication.user.studentMangerProtocolArrayList);
                    DianApplication.user.listgps.clear();
                    DianApplication.user.liststud.clear();
                    DianApplication.user.listsname.clear();
                    DianApplication.user.listsign.clear();
                    DianApplication.user.listdetail.clear();
                    for (int i = 0; i < listst.size(); i++) {
                        for (int j = 0; j < listst.get(i).students.size(); j++) {
                            if (!TextUtils.isEmpty(listst.get(i).students.get(j).gpsLocation2) && !listst.get(i).students.get(j).gpsLocation2.equals("null")) {
                                DianApplication.user.listgps.add(listst.get(i).students.get(j).gpsLocation2);
                                DianApplication.user.liststud.add(listst.get(i).students.get(j).studentId);
                                DianApplication.user.listsname.add(listst.get(i).students.get(j).studentName);
                                DianApplication.user.listsign.add(listst.get(i).students.get(j).signTime2);
                                DianApplication.user.listdetail.add(listst.get(i).students.get(j).gpsDetail2);
                            }
                        }
                    }
                    if (DianApplication.user.listsign.size() > 0) {
                        signtime = DianApplication.user.listsign.get(0);
                    }
                    if (DianApplication.user.listsname.size() > 0) {
                        studentname = DianApplication.user.listsname.get(0);
                    }
                    if (DianApplication.user.listgps.size() > 0 && DianApplication.user.listdetail.size() > 0) {
                        gpsLocation = DianApplication.user.listgps.get(0) + "/" + DianApplication.user.listdetail.get(0);
                    }
                    if (DianApplication.user.liststud.size() > 0) {
                        id = DianApplication.user.liststud.get(0);
                    }
                    updateData(signtime,
                            DianApplication.user.listdetail.size() > 0 ? DianApplication.user.listdetail.get(0) : gpsDetail,
                            studentname,
                            id);
                    setNoShowUpMap();
                    break;
            }
            // Closes the popup after any click, including ids not handled above.
            dissView();
        }
    }

    public void initPopu() {
        // Built only once; later calls just reapply focusable.
        if (popWinShare == null) {
            OnClickLintener listener = new OnClickLintener();
            // 获取自定义布局文件的视图
            popWinShare = new PopupAddWindow(this, listener, DisplayUtil.dip2px(this, 90),
                    DisplayUtil.dip2px(this, 89));
            // 失去焦点时取消显示
            popWinShare.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                // Losing focus closes the popup.
                if (!hasFocus) {
                    popWinShare.dismiss();
                }
            });

            // Every dismissal, whether by item click or otherwise, plays bt_roate_back on the
            // toolbar's right button.
            popWinShare.setOnDismissListener(() -> {
                // 按钮翻转
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.bt_roate_back);
                tbBKToolbar.getBtnRight().startAnimation(loadAnimation);
                loadAnimation.setFillAfter(true);

            });
        }
        // Focusable so the popup takes focus; together with the transparent background set in
        // PopupAddWindow, this lets touches outside close it.
        popWinShare.setFocusable(true);
    }

    /**
     * Popup with the two sign-round choices; both items get the same click listener, so the caller
     * tells them apart by id.
     */
    public class PopupAddWindow extends PopupWindow {

        public View mainView;

        public TextView tvOneSign;

        public TextView tvTwoSign;


        @SuppressLint("InflateParams")
        public PopupAddWindow(Activity context, View.OnClickListener itemsOnClick,
                              int width, int height) {
            super(context);
            // Inflated without a parent because the popup window holds the view.
            mainView = LayoutInflater.from(context).inflate(
                    R.layout.popu_dy_sign_select, null);

            tvOneSign = (TextView) mainView.findViewById(R.id.tvOneSign);            //第一次打卡
            tvTwoSign = (TextView) mainView.findViewById(R.id.tvTwoSign);             //第二次打卡

            // 监听
            if (itemsOnClick != null) {
                tvOneSign.setOnClickListener(itemsOnClick);
                tvTwoSign.setOnClickListener(itemsOnClick);
            }

            // 设置弹出窗体的View
            this.setContentView(mainView);
            // 设置弹出窗体的高
            this.setHeight(height);
            // 设置弹出窗体的宽
            this.setWidth(width);
            // update() applies the new size; the animation style and transparent background set
            // below control how it enters and leaves and keep its own layout as the only visible
            // shape.
            this.update();

            // 设置弹出窗体的进出动画
            this.setAnimationStyle(R.style.popwindow_anim_style_course);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);

        }
    }

}
