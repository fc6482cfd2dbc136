/*
 * Hosts a course web page in an X5 WebView and serves the page's requests for native features
 * through the "aizhixin" bridge object (JCCallBack) and the "retry" object built on the
 * main-thread handler. Page calls open native screens, place phone calls after a runtime
 * permission check, copy text, play video over the page, and start attendance sign-in through
 * SignPresenter. Photos follow a fixed chain: getPhoto opens the picker, onActivityResult fills
 * arrl, upqiniu fetches an upload token, and upphones uploads arrl one index at a time. Each
 * upload posts to newHandler, which starts the next index and passes that photo's URL to the
 * page's callAppNativeWithPhotosUrl. arrl, listkey and DianApplication.user.key are the state
 * these steps share.
 */
package com.quararex.diandians.firstpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quararex.diandians.R;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.common.DianTool;
import com.quararex.diandians.common.Initoken;
import com.quararex.diandians.common.Result;
import com.quararex.diandians.common.X5WebView;
import com.quararex.diandians.firstpage.hybrid.Datas;
import com.quararex.diandians.firstpage.hybrid.JsInterface;
import com.quararex.diandians.firstpage.school.SchoolWebActivity;
import com.quararex.diandians.firstpage.submit.SubminActivity;
import com.quararex.diandians.found.WebViewLianxiActivity;
import com.quararex.diandians.found.WebViewLianxisActivity;
import com.quararex.diandians.information.instructor.SignNoteActivity;
import com.quararex.diandians.newProject.moudle.user.LoginActivity;
import com.quararex.diandians.newProject.moudle.contact.StudentDetailActivity;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.TrackingParamsProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.order.SchoolOrderListActivity;
import com.quararex.diandians.newProject.moudle.home.sign.SignNoActivity;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.SignPresenter;
import com.quararex.diandians.newProject.moudle.home.sign.presenter.view.ISignView;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSJSignAcivity;
import com.quararex.diandians.newProject.moudle.message.dySign.InstructorSignAcivity;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.webview.WebViewResluteActivityNew;
import com.quararex.diandians.newProject.widget.progress.JHProgressDialog;
import com.quararex.diandians.numbertest.NumberTestActivity;
import com.quararex.diandians.qingjia.VacateActivity;
import com.quararex.diandians.schedule.SyllFragment;
import com.quararex.diandians.survey.WebViewSurveyActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.engine.GlideEngine;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives every permission result: the phone-call request is handled in
 * onRequestPermissionsResult, and the storage-and-camera request comes back through
 * EasyPermissions.PermissionCallbacks.
 */
public class WebViewCoureseActivity  extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Upload dialog, shown once an upload token arrives in upqiniu and dismissed by the upload
     * completion in upphones.
     */
    private JHProgressDialog progressDialog;
    /**
     * Set from the raw JSON on each operateType call.
     */
    Datas datas;
    /**
     * Request code for the storage-and-camera request made by getPhoto; onPermissionsGranted and
     * onPermissionsDenied act only on this code.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    /**
     * Picker request code; onActivityResult starts an upload only for this code with RESULT_OK.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    /**
     * Request code for the phone-call permission, handled directly in onRequestPermissionsResult.
     */
    public static final int CALL_PHONE = 2;
    int izd;
    JCVideoPlayerStandard webVieo, webvieod;
    private JSONObject json;
    private X5WebView webView;
    private String weburl;
    private String url = "";
    /**
     * Local paths of the picked images; upphones reads them by index and newHandler uses the size
     * to find the last index.
     */
    private List<String> arrl = new ArrayList<String>();// 要上传的文件路径
    private List<String> listkey = new ArrayList<String>();// 获取上传key
    /**
     * Address of the last page that failed to load, kept so message 2 on handler can reload it
     * after the error page is shown.
     */
    private String mFailingUrl = null;
    /**
     * Number held while the phone permission dialog is open, so a later grant can dial it without
     * another page call.
     */
    private String pendingPhone = null;
    LinearLayout weblltwo;
    /**
     * Runs on the thread that builds the activity and is also handed to the "retry" bridge:
     * message 1 calls the page's callWebAppGoBack, message 3 calls callWebAppShowConfirm, and
     * message 2 reloads mFailingUrl.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webView.loadUrl("javascript:callWebAppGoBack()");// 手机返回调用方法
                    break;
                case 3:
                    webView.loadUrl("javascript:callWebAppShowConfirm()");
                    break;
                case 2:
                    // Message 2 reloads only after onReceivedError has recorded an address; before
                    // any error it does nothing.
                    if (mFailingUrl != null) {
                        webView.loadUrl(mFailingUrl);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Sign-in dialog, created by toSign on first use and reused by later calls.
     */
    JHProgressDialog jhProgressDialog;

    /**
     * Builds the view, attaches both bridge objects and installs a chrome client that drives the
     * top progress bar from the page's load progress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_c);
        // Created before any page call can start an upload, since upqiniu and upphones expect it
        // to exist.
        progressDialog = new JHProgressDialog(this);
        progressDialog.setShowBackground(true);
        progressDialog.setMessage("正在上传...");
        // A local reference the anonymous chrome client below captures; it is not a field.
        ProgressBar mProgress = findViewById(R.id.myProgressBartwo);
        initView();
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript sees this activity's features as window.aizhixin and the handler-backed retry
        // object as window.retry.
        webView.addJavascriptInterface(new JCCallBack(), "aizhixin");
        webView.addJavascriptInterface(new JsInterface(handler), "retry");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 ends the load and hides the bar; any lower value shows the bar
                // again and updates it, so each new navigation shows progress.
                if (newProgress == 100) {
                    mProgress .setVisibility(View.GONE);
                    //有没有标题
                    if (TextUtils.isEmpty(getIntent().getStringExtra("targetTitle"))){
                        weblltwo.setVisibility(View.GONE);
                    }
                } else {
                    if (View.GONE == mProgress .getVisibility()) {
                        mProgress .setVisibility(View.VISIBLE);
                    }
                    mProgress .setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Reads targetUrl, targetTitle and title from the starting intent, sets up zoom and
     * JavaScript, loads the URL and then attaches the page client.
     */
    private void initView() {
        webView = findViewById(R.id.webViewtwo);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        ImageView remenback = findViewById(R.id.remenbacktwo);
        TextView tvtoutiao = findViewById(R.id.tvtoutiaotwo);
        weblltwo = findViewById(R.id.weblltwo);
        weblltwo.setVisibility(View.VISIBLE);
        remenback.setOnClickListener(this);
        //获取上个页面所传参数，并动态赋值
        String targetUrl = getIntent().getStringExtra("targetUrl");
        String targetTitle = getIntent().getStringExtra("targetTitle");
        String title = getIntent().getStringExtra("title");
        // targetTitle wins over title; if both are empty, the layout's own text stays.
        if (!TextUtils.isEmpty(targetTitle)){
            tvtoutiao.setText(targetTitle);
        }else if (!TextUtils.isEmpty(title)){
            tvtoutiao.setText(title);
        }
        webView.loadUrl(targetUrl);
        setWebViewNEW();
    }

    /**
     * Blocks long presses and routes every navigation and load error in this WebView through the
     * client below.
     */
    @SuppressLint("NewApi")
    public void setWebViewNEW() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press menu
                // never appears.
                return true;// 返回true,禁掉长按
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView instead of opening another app, so the bridge
                // objects stay reachable on every page.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The failing address is stored before the bundled error page replaces it, so a
                // retry from that page has a target.
                mFailingUrl = failingUrl;
                view.loadUrl("file:///android_asset/error.html");
            }
        });
    }

    /**
     * Signals close tracking and tears down the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same protocol object, with isClose set, goes to two EventBus tags, so subscribers on
        // either tag learn that this screen closed.
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.isClose = true;
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data2");
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data");
        // The view is hidden before destroy so it draws nothing while it is released.
        webView.setVisibility(View.GONE);
        webView.destroy();
    }

    /**
     * Handles the phone request here and then forwards every result to EasyPermissions, which
     * calls onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case CALL_PHONE:
                // An empty result array comes back when the request is cancelled; nothing is
                // dialed or shown.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort(this, "您拒绝了拨打电话权限！");
                } else if (pendingPhone != null) {
                    onCall(pendingPhone);
                }
                break;
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions also reports the phone grant here, so the request-code check keeps a phone
     * grant from opening the picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 拨打电话的授权不打开相册
        if (requestCode != READ_EXTERNAL_STORAGE_AND_CAMERA) {
            return;
        }
        // Both permissions are checked again because this callback also fires when only part of
        // the set was granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // After a grant the picker always allows 3 images, whatever count was passed to
            // getPhoto, and returns with code 1, the same value as SELECT_IMAGE_RESULT.
            Picker.from(this)
                    .count(3)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(1);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * Only a denial of storage and camera shows the hint; the phone denial already showed its own
     * toast in onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    /**
     * The back image closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remenbacktwo:
                finish();
                // Called right after finish so the pop animations replace the default exit
                // transition.
                overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /********************************************************************************************************
     * 上传七牛
     *******************************************************************************************************/
    void upqiniu() {
        // Fetches an upload token, then starts uploading from index 0; with no network it only
        // shows a toast and the picked files stay in arrl.
        if (DianTool.isConnectionNetWork(this)) {
            // The query asks the token service for a token limited by expiry, file size, image
            // MIME type and automatic deletion; the JSON reply is parsed into Result in upphones.
            OkGo.<String>get("https://io.campus.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The dialog appears only after a token arrives; the callback handles
                            // only success, so a failed token request starts no upload and shows
                            // no dialog.
                            if (progressDialog!=null) {
                                progressDialog.show();
                            }
                            upphones(s, 0);
                        }
                    });
        } else {
            DianTool.showTextToast(this, "请检查网络");
        }
    }

    /********************************************************************************************************
     * 原生调用：album 选图，phone 拨打电话，copy 复制到剪贴板
     *******************************************************************************************************/
    public void upphone(String f, String s) {
        // Dispatches a native action by name: "album" opens the picker, "copy" puts s on the
        // clipboard and sends message 2 to handler, "phone" dials s. Any other name does nothing.
        switch (f) {
            case "album":
                try {
                    // The count comes from s: "5" gives 5 images, while an empty or non-numeric
                    // value such as "abc" falls back to 3 through the empty check or the catch.
                    if (TextUtils.isEmpty(s)) {
                        getPhoto(3);
                    } else {
                        getPhoto(Integer.parseInt(s));
                    }
                } catch (Exception e) {
                    getPhoto(3);
                }
                break;
            case "copy":
                // setText on this ClipboardManager puts s on the system clipboard as plain text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(s);
                json = new JSONObject();
                try {
                    json.put("success", true);
                    json.put("type", "");
                    json.put("param1", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
                break;
            case "phone":
                // 6.0才用动态权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The number is saved before the request, because the result comes back
                        // later in onRequestPermissionsResult.
                        pendingPhone = s;
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                    } else {
                        onCall(s);
                    }
                } else {
                    onCall(s);
                }
                break;
        }
    }

    /**
     * A successful pick replaces the upload queue with the new paths and starts a fresh upload
     * run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_IMAGE_RESULT) {
            // The user key and both lists are cleared first, so URLs from an earlier run can't
            // reach the page with the new photos.
            DianApplication.user.key = null;
            arrl.clear();
            listkey.clear();
            // 图片选择 返回至此
            List<String> result = PicturePickerUtils.obtainResult(getContentResolver(), data);
            arrl.addAll(result);
            upqiniu();
        }
    }

    /********************************************************************************************************
     * 上传七牛 arrl 是要上传的文件
     *******************************************************************************************************/
    void upphones(final String tokenJson, final int i) {
        // Uploads the image at index i of arrl on a new thread, because it decodes and writes the
        // bitmap to disk and builds the upload manager. Success records the URL and posts message
        // 1 with the token and index to newHandler, which starts index i + 1. A failure dismisses
        // the dialog and shows a toast, and no later index is tried.
        new Thread() {
            @Override
            public void run() {
                // An empty queue ends the run before any token parsing or file work.
                if (arrl.size() == 0) {
                    return;
                }
                // The same token JSON is passed down the whole chain in message.obj, so every
                // index reuses one token.
                Result result = JSON.parseObject(tokenJson, Result.class);
                // Files above the 512 KiB put threshold are sent in 256 KiB chunks; smaller ones
                // go in a single request.
                com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                        .chunkSize(256 * 1024)
                        .putThreshhold(512 * 1024)
                        .connectTimeout(10)
                        .responseTimeout(60)
                        .build();
                final UploadManager uploadManager = new UploadManager(config);
                // Each picked image is decoded and saved to a new cache file with a random UUID
                // name, and that copy is what gets uploaded.
                File file = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
                DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(i)), file);
                // The remote key is a second random UUID with a .jpg ending, so repeated uploads
                // of one image never share a key.
                uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", result.token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                                // A successful response carries the stored key in res; it is
                                // turned into a public URL under the fixed host.
                                if (info.isOK()) {
                                    try {
                                        String keys = res.getString("key");
                                        listkey.add("https://s1.campus.example/" + keys);
                                        JSONArray arry = new JSONArray();// 上传成功参数添加至list中
                                        arry.add(listkey);
                                        DianApplication.user.key = arry.toJSONString();
                                        DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));
                                        Log.d("DianApplication", "" +DianApplication.user.key);
                                        // arg1 carries the index just finished and obj the token,
                                        // which newHandler needs to start the next upload.
                                        Message message = Message.obtain();
                                        message.obj = tokenJson;
                                        message.arg1 = i;
                                        message.what = 1;
                                        newHandler.sendMessage(message);
                                        // The dialog closes only when the last index succeeds;
                                        // earlier indexes leave it up for the rest of the run.
                                        if (i == arrl.size() - 1 && progressDialog!=null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (JSONException e) {
                                        if (progressDialog!=null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A failed upload closes the dialog and asks for a retry; no
                                    // message reaches newHandler, so the run stops at this index.
                                    if (progressDialog!=null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    DianTool.showTextToast(WebViewCoureseActivity.this, "请重新上传");
                                }
                            }
                        }, null);
            }
        }.start();
    }

    /**
     * Returns a File for path, creating an empty file when none exists; a failed create is only
     * logged and the File is still returned.
     */
    private File getFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Drives the upload chain on the main thread. Example with three picked images: arg1 0 starts
     * index 1, arg1 1 starts index 2, and arg1 2 equals size - 1, so the chain stops there.
     */
    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                if (message.arg1 != arrl.size() - 1) {
                    int i = message.arg1 + 1;
                    upphones((String) message.obj, i);
                }
                // Each finished image is sent to the page separately, so with three images the
                // page's callAppNativeWithPhotosUrl runs three times with one URL each.
                webView.loadUrl("javascript:callAppNativeWithPhotosUrl('"+DianApplication.user.key+"')");
                // user.key and listkey are emptied after every delivery, so the next index builds
                // its key from only its own URL.
                DianApplication.user.alist = null;
                DianApplication.user.key = null;
                if (listkey.size()!=0) {
                    listkey.clear();
                }
            }
            super.handleMessage(message);
        }
    };

    /**
     * 亮屏、解锁时继续播放视频，锁屏、按Home键时暂停
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // Screen on or unlock lets the orientation follow the sensor again and restarts the
        // current player; screen off or the home key pauses the shared media player. Each case
        // acts only when a player has been created.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    if (webVieo != null) {
                        webVieo.startVideo();
                    }
                }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && webVieo != null) {
                    JCMediaManager.instance().mediaPlayer.pause();
                }
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    if (webVieo != null) {
                        webVieo.startVideo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The home-key case sits outside the try, so an exception here is not caught by it.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                    && TextUtils.equals(intent.getStringExtra("reason"), "homekey")
                    && webVieo != null) {
                JCMediaManager.instance().mediaPlayer.pause();
            }
        }
    };

    /**
     * H5 调用的原生接口
     */
    public class JCCallBack {

        /**
         * 考勤签到
         */
        @android.webkit.JavascriptInterface
        public void nativeSigned() {
            // Page call for attendance sign-in; runOnUiThread moves toSign onto the UI thread,
            // which its dialog and activity launches need.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toSign(WebViewCoureseActivity.this);
                }
            });
        }

        /**
         * 获取网络状态
         */
        @android.webkit.JavascriptInterface
        public String getNetwork(){
            // Returns the text "online" or "offline" from DianTool's connection check.
            return DianTool.isConnectionNetWork(WebViewCoureseActivity.this) ? "online": "offline";
        }

        /**
         * 获取用户信息
         */
        @android.webkit.JavascriptInterface
        public String getUserInfo() {
            // Returns the stored "INFO" value as is.
            return DianApplication.sharedPreferences.getStringValue("INFO");
        }

        /**
         * 退出webview
         */
        @android.webkit.JavascriptInterface
        public void backNative(){
            // Closes this screen with the same pop animations as the back button.
            finish();
            overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
        }

        /**
         * 登录失效，清空token并跳转登录
         */
        @android.webkit.JavascriptInterface
        public void errorHandle() {
            // Clears the token and stored user info, opens the login screen and closes this one.
            DianTool.kongtoken();
            DianApplication.getInstance().removeUserInfo();
            Intent intent = new Intent(WebViewCoureseActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        /**
         * 登录失效，清空token并跳转登录
         */
        @android.webkit.JavascriptInterface
        public void errorHandle(String s) {
            // Same steps as the no-argument form; the argument is not used.
            DianTool.kongtoken();
            DianApplication.getInstance().removeUserInfo();
            Intent intent = new Intent(WebViewCoureseActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        /**
         * 视频播放
         */
        @android.webkit.JavascriptInterface
        public void  androidPlayVideo(final String videoPath, final String videoTitle){
            // Plays a video on the UI thread in a player laid over the WebView; with no network
            // only a toast is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (DianTool.isConnectionNetWork(WebViewCoureseActivity.this)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        if (webVieo != null) {
                            // Any earlier player is taken out of the WebView first, so only one
                            // overlay exists at a time.
                            webView.removeView(webVieo);
                        }
                        izd = 1;
                        webVieo = new JCVideoPlayerStandard(WebViewCoureseActivity.this);
                        webvieod = webVieo;
                        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Absolute layout params built from match-parent values make the player
                        // cover the whole WebView.
                        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(lp1);
                        webVieo.setUp(videoPath, 0, videoTitle, webVieo);
                        webView.addView(webVieo, lp);
                        webVieo.startVideo();
                    } else {
                        DianTool.showTextToast(WebViewCoureseActivity.this, "请检查网络");
                    }
                }
            });
        }

        /**
         * 获取token
         */
        @android.webkit.JavascriptInterface
        public String accessTokenAddTokenType() {
            // DianTool.huoqutoken runs first, so the value returned is whatever it leaves in
            // DianApplication.user.token.
            DianTool.huoqutoken();
            return DianApplication.user.token;
        }

        /**
         * 通用调用：type = "phone" 拨打 param1，type = "camera" 选取 count 张图片，type = "copy" 复制 param1
         */
        @android.webkit.JavascriptInterface
        public void callAppNative(String phone) {
            // Parses the page's JSON into Datas and maps its type onto upphone. Example:
            // {"type":"camera","count":5} becomes upphone("album","5") and picks up to 5 images,
            // while count 0 sends an empty string and picks up to 3.
            Datas datas = JSON.parseObject(phone, Datas.class);
            switch (datas.type) {
                case "phone":
                    upphone("phone", datas.param1);
                    break;
                case "camera":
                    if (datas.count != 0){
                        upphone("album", datas.count+"");
                    }else {
                        upphone("album","");
                    }
                    break;
                case "copy":
                    upphone("copy", datas.param1);
                    break;
            }
        }

        /**
         * 跳转到助教签到或者同学信息界面
         */
        @android.webkit.JavascriptInterface
        public void openURLWithBody(String url, String p){
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("assistantCall")){
                    Intent intent=new Intent();
                    // An empty SPLITONEE value is treated as signed out; onLoginInvalid in toSign
                    // clears it to "".
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE")))
                        intent.setClass(WebViewCoureseActivity.this,LoginActivity.class);
                    else {
                        intent.putExtra("practiceId", p);
                        intent.setClass(WebViewCoureseActivity.this,InstructorSJSignAcivity.class);
                    }
                    startActivity(intent);
                }
            }
            if (url.equals("zxdd://userDetail")) {
                Intent intent = new Intent(WebViewCoureseActivity.this,StudentDetailActivity.class);
                intent.putExtra("userId", p);
                startActivity(intent);
            }
        }

        /**
         * 打开网页或跳转原生界面
         */
        @android.webkit.JavascriptInterface
        public void openURL(String url) {
            if (url.startsWith("http://")||url.startsWith("https://")) {
                Intent intent = new Intent();
                intent.setClass(WebViewCoureseActivity.this, WebViewResluteActivityNew.class);
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }else if (url.startsWith("zxdd://")){
                // Checked before "assistantCall", so a URL holding both words goes to the order
                // list; this branch also closes this screen.
                if (url.contains("paymentList")) {//跳转
                    Intent intent=new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE")))
                        intent.setClass(WebViewCoureseActivity.this,LoginActivity.class);
                    else
                        intent.setClass(WebViewCoureseActivity.this,SchoolOrderListActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                } else if (url.contains("assistantCall")) {
                    Intent intent = new Intent();
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE")))
                        intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                    else
                        intent.setClass(WebViewCoureseActivity.this, InstructorSignAcivity.class);
                    startActivity(intent);
                }
            }
        }

        /**
         * 是否支持跳原生功能
         * @param redirect  需要判断是否支持的跳转Url
         */
        @android.webkit.JavascriptInterface
        public boolean canOpenURL(String redirect) {
            // Returns true only for URLs containing "paymentList" or "assistantCall", the same
            // words openURL routes to native screens.
            boolean b = false;
            if (redirect.contains("paymentList")) {
                b = true;
            } else if (redirect.contains("assistantCall")) {
                b = true;
            }
            return b;
        }

        /**
         * 退出练习首页
         */
        @android.webkit.JavascriptInterface
        public void backExerciseHome(){
            // Same close and pop animations as backNative.
            finish();
            overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
        }

        /**
         * 版本号
         */
        @android.webkit.JavascriptInterface
        public String BundleShortVersion(){
            // Returns DianApplication.code unchanged.
            return DianApplication.code;
        }

        /**
         * 跳原生
         */
        @android.webkit.JavascriptInterface
        public void operateTypeV2(String datas) {
            // Each of the five DLHomeReserveNoRefrash types opens WebViewOneActivity with the
            // page's url and title, or login when SPLITONEE is empty; any other type starts
            // nothing.
            Datas parseObject = JSON.parseObject(datas, Datas.class);
            Intent intent = new Intent();
            if (parseObject.operateType.equals("DLHomeReserveNoRefrash1")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash2")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash3")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash4")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash5")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", parseObject.url);
                    intent.putExtra("title", parseObject.title);
                }
                startActivity(intent);
            }
            // Runs for every call, including types that started no activity.
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        /**
         * 根据 operateType 跳转原生界面，未登录时跳登录
         */
        @android.webkit.JavascriptInterface
        public void operateType(String string) {
            // Keeps a Datas built from the raw string on the activity, separate from the
            // JSON-parsed copy used below.
            WebViewCoureseActivity.this.datas = new Datas(string);
            Datas parseObject = JSON.parseObject(string, Datas.class);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Each branch matches operateType exactly; most send a signed-out user (empty
            // SPLITONEE) to login instead of the target screen.
            if (parseObject.operateType.equals("DLHomeDianMing")) { //跳转到点名界面
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // When signed in, DLHomeDianMing starts no intent here; the whole step is left
                    // to Initoken.signId with this activity.
                    Initoken.signId(WebViewCoureseActivity.this);
                }
            } else if (parseObject.operateType.equals("DLHomeKeBiao")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, SyllFragment.class);
                    startActivity(intent);
                }
            } else if (parseObject.operateType.equals("DLHomeReMen")) { //跳首页  在非tab
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, FirstPageFragment.class);
                    startActivity(intent);
                }
            } else if (parseObject.operateType.equals("DLHomeHeadList")) {
                // DLHomeHeadList opens WebViewActivity with no sign-in check.
                intent.setClass(WebViewCoureseActivity.this, WebViewActivity.class);
                bundle.putString("url", parseObject.url);
                bundle.putString("list","list");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeHeadListV2")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    String substring = parseObject.url.substring(parseObject.url.indexOf("?") + 1);
                    intent.setClass(WebViewCoureseActivity.this, WebViewActivity.class);
                    bundle.putString("url", parseObject.url);
                    bundle.putString("id", substring);
                    bundle.putString("list","listv2");
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeBanner")) {  //跳到webview
                // DLHomeBanner opens WebViewsActivity with url and title and no sign-in check.
                intent.setClass(WebViewCoureseActivity.this, WebViewsActivity.class);
                intent.putExtra("url", parseObject.url);
                intent.putExtra("title", parseObject.title);
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeExercise")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewLianxiActivity.class);
                    // The exercise screen always gets this fixed address; the page's url is not
                    // used.
                    bundle.putString("url", "http://em.campus.example/mobileui/");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (parseObject.operateType.equals("DLHomeLeave")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, VacateActivity.class);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeArticleList")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewsActivity.class);
                    intent.putExtra("url", parseObject.url);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash1")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash2")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash3")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeReserveNoRefrash4")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url",parseObject.url);
                    intent.putExtra("title",parseObject.title);
                }
                startActivity(intent);
            }
            else if (parseObject.operateType.equals("DLHomeReserveNoRefrash5")) {
            if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
            }else {
                intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                intent.putExtra("url", parseObject.url);
                intent.putExtra("title", parseObject.title);
            }
            startActivity(intent);
            } else if (parseObject.operateType.equals("DLHomeRedirect")) {
                // DLHomeRedirect chooses its screen by domainName once the user is signed in.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))){
                    intent.setClass(WebViewCoureseActivity.this, LoginActivity.class);
                }else {
                    if (parseObject.domainName.equals("dd_mobile")) {
                        // A dd_mobile url containing "questatuslist" opens the survey screen at a
                        // fixed address; other dd_mobile urls go to SchoolWebActivity with the
                        // refresh, status-bar and domain flags.
                        if (parseObject.url.contains("questatuslist")) {
                            intent.setClass(WebViewCoureseActivity.this, WebViewSurveyActivity.class);
                            bundle.putString("url", "http://dd.campus.example/mobileui/questatuslist");
                            intent.putExtras(bundle);
                        } else {
                            intent.setClass(WebViewCoureseActivity.this, SchoolWebActivity.class);
                            intent.putExtra("url", parseObject.url);
                            intent.putExtra("title", parseObject.title);
                            intent.putExtra("isRefresh", parseObject.isRefresh);
                            intent.putExtra("isStatusBar", parseObject.isStatusBar);
                            intent.putExtra("domainName", parseObject.domainName);
                        }
                    } else if (parseObject.domainName.equals("hy_mobile")) {
                        intent.setClass(WebViewCoureseActivity.this, WebViewOneActivity.class);
                        intent.putExtra("url", parseObject.url);
                        intent.putExtra("title", parseObject.title);
                    }
                }
                startActivity(intent);
            }else if (parseObject.operateType.equals("assistantCall")) {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE")))
                    intent.setClass(WebViewCoureseActivity.this,LoginActivity.class);
                else
                    intent.setClass(WebViewCoureseActivity.this,SignNoteActivity.class);
                startActivity(intent);
            }
            // Runs after every branch, including types that matched nothing.
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        /**
         * Returns DianApplication.user.wenzhangid, which the page reads.
         */
        @android.webkit.JavascriptInterface
        public String homeLisWithID() {
            return DianApplication.user.wenzhangid;
        }

        /**
         * Stores the page's string in DianApplication.user.weburl for other screens to read.
         */
        @android.webkit.JavascriptInterface
        public void examCurrentStateName(String s){
            DianApplication.user.weburl = s;
        }

        /**
         * Always returns "student", whatever page asks.
         */
        @android.webkit.JavascriptInterface
        public String getClientType(){
            return "student";
        }

        /**
         * Opens the exercise screen at a fixed address with the enter animations; this screen
         * stays open.
         */
        @android.webkit.JavascriptInterface
        public void redirectToExercise(){
            Intent intent = new Intent(WebViewCoureseActivity.this, WebViewLianxisActivity.class);
            intent.putExtra("url", "http://em.campus.example/mobileui/exercise/");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        /**
         * Opens the given url in the same exercise screen; the url is passed on unchecked.
         */
        @android.webkit.JavascriptInterface
        public void redirect(String url){
            Intent intent = new Intent(WebViewCoureseActivity.this, WebViewLianxisActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        @android.webkit.JavascriptInterface
        public void addEventListener(String s,String s1,String  s2){
        }

        @android.webkit.JavascriptInterface
        public void hideNavigation(String s){
        }
    }

    /**
     * Opens the picker for up to count images when storage and camera are both granted; otherwise
     * requests both with code 3, and a grant then opens the picker from onPermissionsGranted.
     */
    public void getPhoto(int count) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Picker.from(this)
                    .count(count)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            // EasyPermissions shows the permission_hint text as its rationale before asking.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint), READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }

    /**
     * Dials phone directly with ACTION_CALL.
     */
    void onCall(String phone) {
        // The literal text "null" places no call.
        if (!phone.equals("null")) {
            Intent inetent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            // Permission is checked again right before the call; without it the method returns and
            // nothing happens.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(inetent);
        }
    }

    /**************************************************************************************************
     ******************************************** 签到  **********************************************
     **************************************************************************************************/
    /**
     * 考勤签到
     */
    public void toSign(final Context context){
        // Shows a dialog and asks SignPresenter for the current sign-in course. The presenter's
        // callbacks then open GPS sign-in, number sign-in, the sign list, the no-sign screen or
        // login, or show a network error.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(context);
            jhProgressDialog.setShowBackground(false);
        }
        if (jhProgressDialog != null) {
            // The show call runs whether the dialog was just made or reused from an earlier call.
            jhProgressDialog.show();
        }
        new SignPresenter(new ISignView() {

            @Override
            public void getSignCourseListSuccess(CourseNewProtocol protocol) {
                // Success and failure both close the dialog; a failure means the server returned
                // no course.
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void getSignCourseListFailure(String message) {   //服务器没有课程
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }

            @Override
            public void toGpsSignAcitivity(CourseNewProtocol protocol, List<Integer> integerList) {
                Intent intent = new Intent();
                intent.setClass(context, SubminActivity.class);
                intent.putExtra("COURSENAME", protocol.courseName);
                intent.putExtra("KE_ID", protocol.scheduleId);
                intent.putExtra("classBeginTime", protocol.classBeginTime);
                intent.putExtra("classEndTime", protocol.classEndTime);
                intent.putExtra("lateTime", protocol.lateTime);
                intent.putExtra("classRoom", protocol.classRoom);
                intent.putExtra("ROLLCALLTYPE", protocol.rollcallType);
                intent.putExtra("intoken","intoken");
                context.startActivity(intent);
            }

            @Override
            public void toNumberSignAcitivity(CourseNewProtocol protocol, List<Integer> integerList) {
                Intent intent = new Intent();
                intent.setClass(context, NumberTestActivity.class);
                intent.putExtra("schedu", protocol.scheduleId);
                intent.putExtra("location", protocol.localtion);
                intent.putExtra("COURSENAME", protocol.courseName);
                intent.putExtra("intoken","intoken");
                context.startActivity(intent);
            }

            @Override
            public void toSignListAcitivity() {    //签到列表
                Intent intent = new Intent();
                intent.setClass(context, FirstPageFragment.class);
                context.startActivity(intent);
            }

            @Override
            public void toSignNoAcitivity() {
                Intent intent = new Intent();
                intent.setClass(context, SignNoActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onLoginInvalid(String message) {  //token 失效
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
                DianApplication.sharedPreferences.saveString("DATA_TOKENS", "");
                DianApplication.sharedPreferences.saveString("SPLITONEE", "");
                DianApplication.sharedPreferences.saveString("SPLITTWOE", "");
                DianApplication.sharedPreferences.saveString("SPLITTHREEE", "");
                DianApplication.sharedPreferences.saveString("SPLITFOURE", "");
                DianApplication.sharedPreferences.saveString("SPLITFIVEE", "");
                DianApplication.sharedPreferences.saveString("DATA_TOKENS", "");
                DianApplication.sharedPreferences.saveString("USER_TOKEN", "");
                DianApplication.user.token = "";
                DianApplication.user.token_type = "";
                DianApplication.getInstance().removeUserInfo();
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onNetworkFailure(String message) {    //网络错误
                // Closing the dialog and showing the message sit in a try, so a failure in either
                // step is only logged.
                try {
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(context, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).getCourseSignNew();
    }
}
