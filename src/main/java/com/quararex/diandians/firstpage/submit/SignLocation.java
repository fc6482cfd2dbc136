/*
 * Wraps the AMap location client for one screen. check starts a fix when both location permissions
 * are held and otherwise asks for them; the permission callbacks start the fix once permission is
 * granted. Each fix lands in onLocationChanged, which stores latitude, longitude and address, sets
 * located, and writes the result or the failure into tvLocation. The screen reads isLocated,
 * gpsLocation and gpsDetail before sending, and calls destroy when it closes.
 */
package com.quararex.diandians.firstpage.submit;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quararex.diandians.newProject.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 签到定位（定位签到、点名打卡共用）：请求定位权限，高精度单次定位，结果写在给定的文字上。
 * 界面把 onRequestPermissionsResult 交给 EasyPermissions，并以本对象为回调。
 */
public class SignLocation implements AMapLocationListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code matched in both permission callbacks, so results of other requests are ignored.
     */
    private static final int REQUEST_LOCATION = 101;
    /**
     * hasPermissions needs both of these, so holding coarse location alone still leads to a
     * request.
     */
    private static final String[] LOCATION_PERMS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Activity activity;
    private final TextView tvLocation;
    private AMapLocationClient locationClient;
    /**
     * Gate for sending: true only after a successful fix since the last start. latitude and
     * longitude stay 0.0 until the first fix.
     */
    private boolean located;
    private double latitude;
    private double longitude;
    private String address;

    public SignLocation(Activity activity, TextView tvLocation) {
        this.activity = activity;
        this.tvLocation = tvLocation;
    }

    /**
     * 有定位权限就定位，否则先请求权限
     */
    public void check() {
        if (EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
            start();
        } else {
            EasyPermissions.requestPermissions(activity, "签到需要定位权限，用于获取您当前的位置", REQUEST_LOCATION, LOCATION_PERMS);
        }
    }

    /**
     * 高精度单次定位，结果在 onLocationChanged
     */
    private void start() {
        // Cleared first, so an earlier fix is not used while the new one is pending or if it
        // fails.
        located = false;
        tvLocation.setText("正在定位...");
        try {
            // The client and its high-accuracy, one-shot option are built once and reused by every
            // relocate; setOnceLocation makes each startLocation report a single fix.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(activity.getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(true);
                locationClient.setLocationOption(option);
                locationClient.setLocationListener(this);
            }
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            tvLocation.setText("定位失败，请点击重新定位");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success. The text shows the address, or "latitude,longitude" when the
        // address is empty, for example "34.2,108.9".
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            located = true;
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();
            tvLocation.setText(TextUtils.isEmpty(address) ? latitude + "," + longitude : address);
        } else {
            located = false;
            // On failure the AMap error info, if any, is appended in parentheses. The earlier
            // coordinates remain, but located is false, so they are not sent.
            String error = aMapLocation == null ? "" : aMapLocation.getErrorInfo();
            tvLocation.setText("定位失败，请点击重新定位" + (TextUtils.isEmpty(error) ? "" : "（" + error + "）"));
        }
    }

    public boolean isLocated() {
        return located;
    }

    /**
     * "纬度-经度"
     */
    public String gpsLocation() {
        // For example, latitude 34.2 and longitude 108.9 give "34.2-108.9".
        return latitude + "-" + longitude;
    }

    /**
     * 详细地址，没有时为空
     */
    public String gpsDetail() {
        return TextUtils.isEmpty(address) ? "" : address;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions are checked again, since the granted list can hold only one of them.
        if (requestCode == REQUEST_LOCATION && EasyPermissions.hasPermissions(activity, LOCATION_PERMS)) {
            start();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_LOCATION) {
            tvLocation.setText("没有定位权限，无法签到");
            ToastUtils.showShort(activity, "没有定位权限，请在设置中开启");
        }
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            // Set to null so a later start builds a fresh client.
            locationClient = null;
        }
    }
}
