/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served SDK gives no fix under
 * Robolectric. Told the result of a location request.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
