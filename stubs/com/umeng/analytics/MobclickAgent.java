/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the served SDK's classes fail
 * the JVM's bytecode verifier under Robolectric. Analytics is an outside service and is not
 * rebuilt: an event is only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }
}
