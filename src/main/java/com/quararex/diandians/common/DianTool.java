/*
 * Static helpers shared across the app's screens. They read and write pictures on disk, show
 * toasts, and check connectivity. They load and clear the saved login token through
 * DianApplication.sharedPreferences and DianApplication.user. They also turn a failed HTTP
 * response into a message or a logout, and run the version check that ends in a browser download.
 * The token and logout helpers assume DianApplication.onCreate has already run.
 */
package com.quararex.diandians.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.Toast;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.http.base.presenter.BasePresenter;
import com.quararex.diandians.newProject.moudle.mine.protocol.VersionProtocol;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用工具：图片、提示、网络、令牌、下拉刷新、版本更新
 */
public class DianTool {

    /**
     * The picture at a local path, or null when it cannot be read.
     */
    public static Bitmap getDiskBitmap(String pathString) {
        // A null, empty or missing path returns null without touching the decoder.
        if (TextUtils.isEmpty(pathString) || !new File(pathString).exists()) {
            return null;
        }
        try {
            // A picture too large for memory is caught and gives null instead of crashing the
            // screen.
            return BitmapFactory.decodeFile(pathString);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the picture to the file as JPEG (quality 80), replacing what was there, so the file
     * uploaded afterwards is the re-encoded, smaller one.
     */
    public static void saveBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // A directory that cannot be created surfaces as an IOException from
                // FileOutputStream, which is caught below.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // The quality scale runs from 0 to 100; at 80, the file is re-encoded as JPEG whatever
            // its original format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Closed in finally, so the file handle is released even when the write fails.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void showTextToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Uses the application context, so the toast does not hold on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the phone has a connected network.
     */
    public static boolean isConnectionNetWork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, or when it exists but is not yet
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * 获取本地保存的令牌：loads the token saved at login into DianApplication.user.
     */
    public static void huoqutoken() {
        // The token lives under "SPLITONEE" and its type under "SPLITTWOE"; a missing value loads
        // as "".
        DianApplication.user.token = DianApplication.sharedPreferences.getStringValue("SPLITONEE");
        DianApplication.user.token_type = DianApplication.sharedPreferences.getStringValue("SPLITTWOE");
    }

    /**
     * 清空令牌：forgets the saved token and the one in DianApplication.user (logged out).
     */
    public static void kongtoken() {
        // Saves "" rather than removing the keys, so a later huoqutoken loads empty values.
        DianApplication.sharedPreferences.saveString("SPLITONEE", "");
        DianApplication.sharedPreferences.saveString("SPLITTWOE", "");
        DianApplication.user.token = "";
        DianApplication.user.token_type = "";
    }

    /**
     * Prepares a pull-to-refresh layout: the app's spinner colours, not refreshing.
     */
    public static void refresh(SwipeRefreshLayout swipeRefreshLayout, Context context) {
        if (swipeRefreshLayout == null || context == null) {
            return;
        }
        swipeRefreshLayout.setColorSchemeColors(
                context.getResources().getColor(R.color.holo_blue_bright),
                context.getResources().getColor(R.color.holo_green_light),
                context.getResources().getColor(R.color.holo_orange_light),
                context.getResources().getColor(R.color.holo_red_light));
        // Makes sure the spinner starts hidden.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 系统版本 (Build.VERSION.SDK_INT)
     */
    public static int getsdkbanbe() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reports a failed request: an expired login (401) logs out and opens the login screen, any
     * other status or no answer at all shows a message.
     */
    public static void response(Response response, Activity activity) {
        // Shows nothing for an activity that is null or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (response == null) {
            showTextToast(activity, "网络异常，请检查您的网络...");
            return;
        }
        // A 401 clears both the token and the stored user before opening LoginActivity. The
        // current activity is not finished here.
        if (response.code() == 401) {
            showTextToast(activity, "令牌失效请重新登录!");
            kongtoken();
            DianApplication.getInstance().removeUserInfo();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        // Any other status shows its code; for example, a 500 shows "请求失败(500)".
        showTextToast(activity, "请求失败(" + response.code() + ")");
    }

    /**
     * 版本更新：asks the upgrade service (the one the settings screen checks) for the newest
     * version, offers it, and opens its download address in the browser. An update marked
     * required can only be accepted.
     */
    public static void genxin(final Activity activity) {
        // The request runs on an IO thread with no parameters. The result comes back on the main
        // thread, because it shows a dialog.
        BasePresenter.api().versionIsUpdate(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The activity may have closed while the request was in flight; showing a
                    // dialog on it then is skipped.
                    if (activity.isFinishing()) {
                        return;
                    }
                    VersionProtocol version = result == null ? null : result.data;
                    // With no download address there is nothing to open, so a missing result,
                    // missing data or empty url all end in the same message.
                    if (version == null || TextUtils.isEmpty(version.url)) {
                        showTextToast(activity, "获取更新地址失败");
                        return;
                    }
                    // An empty version string leaves the plain title; otherwise the version is
                    // appended after a space.
                    String title = TextUtils.isEmpty(version.version) ? "发现新版本" : "发现新版本 " + version.version;
                    String message = TextUtils.isEmpty(version.versionDescrip) ? "是否立即更新？" : version.versionDescrip;
                    // isRequired is passed as onlyConfirm, so a required update shows only "立即更新"
                    // and no "以后再说".
                    new DialogUtils(activity, title, message, "以后再说", "立即更新", version.isRequired,
                            new DialogUtils.SelectDialogButtonListener() {
                                @Override
                                public void confirm(String data) {
                                    openInBrowser(activity, version.url);
                                }

                                @Override
                                public void cancle(String data) {
                                }
                            }).show();
                }, throwable -> {
                    // Any error, including one thrown while handling the result, ends in the
                    // network message unless the activity is closing.
                    if (!activity.isFinishing()) {
                        showTextToast(activity, "网络异常，请检查您的网络...");
                    }
                });
    }

    private static void openInBrowser(Activity activity, String url) {
        try {
            // A device with no app able to open the address shows a toast instead of crashing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showTextToast(activity, "未找到浏览器");
        }
    }
}
