/*
 * Stand-in for the bestkeep photopicker's LogUtil (cn.bestkeep.photopicker.util), which is not
 * served here: writes debug messages to android.util.Log.
 */
package cn.bestkeep.photopicker.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
