/*
 * Stand-in for Umeng push (com.umeng.message.PushAgent): the served SDK's classes fail the JVM's
 * bytecode verifier under Robolectric. Push is an outside service and is not rebuilt: this device
 * is never registered with it, so there is no registration id.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public String getRegistrationId() {
        return "";
    }
}
