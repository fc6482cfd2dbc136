/*
 * Broadcast receiver that turns each connectivity broadcast into an int posted on the EventBus
 * under the tag "cn.wifiNetwork". Subscribers to that tag get 0, 1 or 2 and never read the Intent.
 */
package com.quararex.diandians.newProject.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.diandians.newProject.utils.NetUtils;

import org.simple.eventbus.EventBus;

/**
 * 监听网络状态
 */
public class NetWorkStateReceiver extends BroadcastReceiver 
{

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 means no connection, 1 means Wi-Fi and 2 means a connection other than Wi-Fi.
        if (!NetUtils.isConnected(context)) {//无网状态
            EventBus.getDefault().post(0, "cn.wifiNetwork");
        } else {
                if (NetUtils.isWifi(context)){
                    EventBus.getDefault().post(1, "cn.wifiNetwork");
                }else {
                    EventBus.getDefault().post(2, "cn.wifiNetwork");
                }
        }
    }
}
