/*
 * Stand-in for AMap's location SDK (com.amap.api.location): the served SDK gives no fix under
 * Robolectric. One result of a location request: a position, or an error code (0 = located).
 */
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String address;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String address) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
