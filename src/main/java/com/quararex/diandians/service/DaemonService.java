/*
 * Keeps a started service registered across system kills while doing nothing else.
 */
package com.quararex.diandians.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻后台服务
 * Belongs to the logged-in session: logging out (SettingActivityNew) and unbinding the phone
 * (CancleBindActivity) stop it. It holds no work of its own; once started it only asks to be
 * started again if the system kills it.
 */
public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bind gives the client no interface to call.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it and call this again,
        // possibly with a null intent, which is ignored here.
        return START_STICKY;
    }
}
