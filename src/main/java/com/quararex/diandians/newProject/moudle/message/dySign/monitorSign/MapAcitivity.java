/*
 * Shows a 2D AMap map with two draggable markers at fixed coordinates and centres the camera on
 * the first one at zoom level 14. The activity registers itself as the map's location source and
 * marker-click listener. Its own create, resume, pause, save and destroy callbacks are forwarded
 * to the MapView, which needs them to manage its state.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.monitorSign;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.quararex.diandians.R;

public class MapAcitivity extends Activity implements LocationSource,AMapLocationListener,AMap.OnMarkerClickListener {

    private MapView mapView;
    private AMap aMap;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_calssroom_location_sign2);
        mapView = (MapView) findViewById(R.id.mapView);
        // The saved bundle is passed so the map view can restore its own state; this has to run
        // before getMap is used.
        mapView.onCreate(bundle);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
    }

    void setUpMap() {
        // Zoom is set first and the later changeLatLng only moves the centre, so the final view is
        // at zoom 14 on the first marker.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        // 两个示例标记点的坐标
        LatLng latlng = new LatLng(30.679879, 104.064855);
        LatLng latlng2 = new LatLng(30.579879, 104.164855);

        // anchor(0.5f, 0.5f) places the centre of the marker image, not its bottom edge, on the
        // coordinate.
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latlng)
                .title("成都市")
                .snippet("成都市:30.679879, 104.064855")
                .draggable(true));

        Marker marker2 = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latlng2)
                .title("成都市2")
                .snippet("成都市2:30.679879, 104.064855")
                .draggable(true));

        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }
    @Override
    public void deactivate() {

    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default click handling in place, such as showing the
        // marker's info window with its title and snippet.
        return false;
    }


    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding lets the map view write its state into the same bundle that is later passed
        // back to onCreate.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
