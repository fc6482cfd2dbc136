/*
 * Holds process-wide state in static fields: the in-memory user and token, a preferences wrapper,
 * the app's version name, and the list of open old-style screens. The instance and the preferences
 * are set in onCreate, so the static helpers work only after the application has started. The user
 * profile is stored as JSON under "INFO" and parsed again on each read, so every screen sees the
 * last value saved. A database session is opened on first request and then reused.
 */
package com.quararex.diandians.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quararex.diandians.newProject.greendao.DaoMaster;
import com.quararex.diandians.newProject.constants.HttpRequestURL;
import com.quararex.diandians.newProject.greendao.DaoSession;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;
import com.quararex.diandians.newProject.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the logged-in user, the stored preferences and the message cache.
 */
public class DianApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static DianApplication instance;

    /**
     * 当前用户的令牌和各页面之间传递的数据
     */
    public static User user = new User();
    /**
     * Null until onCreate runs; DianTool's token helpers read and write through it.
     */
    public static Preferences sharedPreferences;
    /**
     * 版本号，网页通过 BundleShortVersion 读取
     */
    public static String code = "";
    /**
     * 已打开的界面，登录成功后全部关闭
     */
    public static List<Activity> activityList = new ArrayList<>();

    /**
     * Null until the first getDaoSession call.
     */
    private DaoSession daoSession;

    public static DianApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before anything else in the app can read the preferences.
        sharedPreferences = new Preferences(this);
        try {
            // If the package lookup fails, code keeps its initial empty value.
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opens the writable database "dian-db" on the first call only. Later calls return the
            // same session.
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "dian-db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * The user stored at login or by the last user-info request; an empty one when logged out.
     */
    public UserProtocol getUserInfo() {
        // Reads and parses the stored JSON on every call instead of caching it, so a setUser or
        // removeUserInfo is seen at once.
        String info = sharedPreferences.getStringValue("INFO");
        if (!TextUtils.isEmpty(info)) {
            try {
                // Malformed JSON is caught here, and the method falls through to an empty
                // UserProtocol. The method therefore never returns null.
                UserProtocol userProtocol = new Gson().fromJson(info, UserProtocol.class);
                if (userProtocol != null) {
                    return userProtocol;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UserProtocol();
    }

    /**
     * Keeps the user as JSON (handed to the web pages as it is) and the values the screens show.
     */
    public void setUser(UserProtocol userProtocol) {
        // A null user is ignored, and whatever was stored before stays.
        if (userProtocol == null) {
            return;
        }
        // The whole object is stored as JSON, and the fields the screens display are also stored
        // separately under their own keys.
        sharedPreferences.saveString("INFO", new Gson().toJson(userProtocol));
        sharedPreferences.saveString("NAME", userProtocol.name);
        sharedPreferences.saveString("avatar", userProtocol.avatar);
        sharedPreferences.saveString("personId", userProtocol.personId);
        sharedPreferences.saveString("CLASSNAME", userProtocol.classesName);
        sharedPreferences.saveString("phoneNumber", userProtocol.phoneNumber);
        sharedPreferences.saveString("ORGAINER", userProtocol.organName);
    }

    public void removeUserInfo() {
        // Overwrites these keys with "" rather than deleting them. getUserInfo then sees an empty
        // "INFO" and returns a new, empty UserProtocol.
        for (String key : new String[]{"INFO", "NAME", "avatar", "personId", "CLASSNAME", "phoneNumber"}) {
            sharedPreferences.saveString(key, "");
        }
    }

    public String getUserId_2() {
        String id = getUserInfo().id;
        // A user without an id gives "" rather than null, so callers can concatenate the result
        // directly.
        return id == null ? "" : id;
    }

    public String getOrganId() {
        String organId = getUserInfo().organId;
        return organId == null ? "" : organId;
    }

    /**
     * Address of one of the school's hosted services (service_yingxin, service_lixiao, service_ksbm):
     * the hosted-service jump page for that service and the user's school.
     */
    public String getHSData(String key) {
        // Builds the address by simple concatenation. For example, key "service_ksbm" gives
        // WEB_HS_KSBM + "?service=service_ksbm&organCode=" followed by the stored organCode.
        return HttpRequestURL.WEB_HS_KSBM + "?service=" + key + "&organCode=" + getUserInfo().organCode;
    }

    /**
     * String values in the same file as SPUtils, so a value saved here is read there too.
     */
    public static class Preferences {
        private final SharedPreferences preferences;

        Preferences(Context context) {
            // Opens the file named by SPUtils.FILE_NAME in private mode.
            preferences = context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE);
        }

        public String getStringValue(String key) {
            // A missing key reads as "", never null.
            return getStringValue(key, "");
        }

        public String getStringValue(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public void saveString(String key, String value) {
            // apply() writes to disk in the background, but the new value can be read back at
            // once.
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Held only in memory and starts empty in each new process. DianTool.huoqutoken reloads token
     * and token_type from the preferences.
     */
    public static class User {
        public String token;
        public String token_type;
        public String deviceId;
        public String account;
        public String phoneNumber;
        public String key;
        public String weburl;
        public String wenzhangid;
        public int semesterId;
        public Object alist;
        public Object libiao;
        public List<String> listgps = new ArrayList<>();
        public List<Integer> liststud = new ArrayList<>();
        public List<String> listdetail = new ArrayList<>();
        public List<String> listsname = new ArrayList<>();
        public List<String> listsign = new ArrayList<>();
        public List<Integer> studentStatus = new ArrayList<>();
        public List<String> studentClassName = new ArrayList<>();
        public List<String> studentAavr = new ArrayList<>();
        public List<ClassStudentProtocol> studentMangerProtocolArrayList = new ArrayList<>();
    }
}
