/*
 * Answers connectivity questions from the ConnectivityManager's active network; every call reads
 * the current state again and nothing is cached.
 */
package com.quararex.diandians.newProject.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * True when there is a connected network of any kind.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // A missing ConnectivityManager counts as offline and does not throw.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which gives false.
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the type is checked here; isConnected is the call that reports connection state.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
