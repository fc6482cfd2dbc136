/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served SDK gives no fix under
 * Robolectric. Locates through Android's own LocationManager (the last known position of the GPS
 * or network provider, else the next one reported), so the position is whatever the device — or
 * a run, through Robolectric's LocationManager — reports; no address is looked up. Results come on
 * the main thread; without a location permission the result is error 12.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new AMapLocation(12, "缺少定位权限", 0, 0, ""));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (last == null) {
                last = manager.getLastKnownLocation(provider);
            }
        }
        if (last != null) {
            deliver(located(last));
            if (option.onceLocation) {
                return;
            }
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (option.onceLocation) {
                    stopLocation();
                }
                deliver(located(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        if (updates != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation located(Location location) {
        return new AMapLocation(0, "success", location.getLatitude(), location.getLongitude(), "");
    }

    private void deliver(final AMapLocation location) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
