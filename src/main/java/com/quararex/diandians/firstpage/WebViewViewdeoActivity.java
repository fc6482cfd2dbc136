/*
 * Shows a web page in an X5WebView and overlays a full-size JCVideoPlayerStandard on it that plays
 * the video URL passed in the "urlViedo" extra. Pages call back into the activity through two
 * JavaScript bridges: JCCallBack, under "aizhixin", opens other activities, returns tokens and
 * user data, and runs phone, copy and photo actions; JsInterface, under "retry", posts codes to
 * handler, which runs page JavaScript or reloads a failed URL. A broadcast receiver pauses and
 * resumes the player on screen and home-key events, and the back paths tear the player down before
 * finishing. Picked photos upload one at a time: upqiniu fetches an upload token, upphones uploads
 * one index, and newHandler chains the next index and sends the collected URLs to the page.
 */
package com.quararex.diandians.firstpage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.webkit.JavascriptInterface;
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

public class WebViewViewdeoActivity extends Activity implements View.OnClickListener , EasyPermissions.PermissionCallbacks {
    /**
     * Request code for Picker.forResult; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int SELECT_IMAGE_RESULT = 1;
    /**
     * Page view; the video player is added to it as a child view, so it sits on top of the page.
     */
    private X5WebView webView;
    /**
     * Set to 1 each time androidPlayVideo creates a player.
     */
    int izd;
    /**
     * Player currently shown, or null when none exists or after the back button or back key tore
     * it down; the receiver and the back paths check it for null before touching the player.
     */
    JCVideoPlayerStandard webVieo;

    /**
     * Also gets the newest player each time one is created, and is not cleared by the back paths.
     */
    JCVideoPlayerStandard webvieod;
    /**
     * 记录 上次错误的连接
     */
    private String mFailingUrl = null;
    /**
     * Number held while the CALL_PHONE permission request is pending; onRequestPermissionsResult
     * dials it once the grant arrives.
     */
    private String pendingPhone = null;
    /**
     * Filled with a success object by the copy branch of upphone.
     */
    private JSONObject json;
    private JHProgressDialog progressDialog;
    private String weburl;
    LinearLayout weblltwo;
    private String url = "";
    /**
     * Local paths of the picked images, in picker order; upphones reads them by index, so the list
     * is cleared and refilled before each upload run.
     */
    private List<String> arrl = new ArrayList<>();
    /**
     * Public URLs of uploaded images; the upload callback adds to it and newHandler clears it
     * after each page notification.
     */
    private List<String> listkey = new ArrayList<>();
    /**
     * Read from the intent in onCreate and played once at the end of it.
     */
    private String urlViedo=null;
    /**
     * Set by operateType from the raw JSON; the dispatch there reads its own parsed copy instead.
     */
    Datas datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the bridge setup below, because it assigns webView; it also
        // starts loading targetUrl before the bridges and the chrome client are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_viewtwo);
        // Shown while photos upload: upqiniu's success callback shows it, and upphones dismisses
        // it after the last index or on any upload error.
        progressDialog = new JHProgressDialog(this);
        progressDialog.setShowBackground(true);
        progressDialog.setMessage("正在上传...");
        // Final so the anonymous chrome client below can capture it.
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBartwo);//初始化进度
        initView();

        webView.getSettings().setBuiltInZoomControls(true);
        /**
         * webView添加js交互
         */
        webView.addJavascriptInterface(new JCCallBack(), "aizhixin");
        // JsInterface gets handler, so the page can post message codes 1 to 3 and run the actions
        // in handleMessage.
        webView.addJavascriptInterface(new JsInterface(handler), "retry");
        urlViedo=getIntent().getStringExtra("urlViedo");
        // At 100 percent the bar is hidden, and the header is hidden too when no targetTitle extra
        // was passed; below 100 the bar is shown again if needed and its progress is set.
        webView.setWebChromeClient(new WebChromeClient() {//通过这个类显示进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(getIntent().getStringExtra("targetTitle"))) {
                        weblltwo.setVisibility(View.GONE);
                    }
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The same receiver is registered four times, once per action; onDestroy's single
        // unregisterReceiver removes all four registrations, because Android unregisters a
        // receiver for every filter it holds.
        registerReceiver(myReceiver,new IntentFilter(Intent.ACTION_SCREEN_ON));
        registerReceiver(myReceiver,new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(myReceiver,new IntentFilter(Intent.ACTION_USER_PRESENT));
        registerReceiver(myReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        Log.d("我看看",urlViedo);
        // Starts playback with an empty cover URL; called on the UI thread, so runOnUiThread
        // inside runs it right away.
        androidPlayVideo(urlViedo,"");
    }


    /**
     * Picks the header text: targetTitle wins over title, and if both are empty the view keeps its
     * layout text. setWebViewNEW then installs the long-click handler and the WebViewClient.
     */
    private void initView() {
        webView = (X5WebView) findViewById(R.id.webViewtwo);
        ImageView fanhui = (ImageView) findViewById(R.id.remenbacktwo);
        TextView tvtoutiao = (TextView) findViewById(R.id.tvtoutiaotwo);
        weblltwo = (LinearLayout) findViewById(R.id.weblltwo);
        // Visible while loading; the progress callback hides it at completion unless a targetTitle
        // was given.
        weblltwo.setVisibility(View.VISIBLE);
        fanhui.setOnClickListener(this);
        String targetUrl = getIntent().getStringExtra("targetUrl");
        String targetTitle = getIntent().getStringExtra("targetTitle");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(targetTitle)) {
            tvtoutiao.setText(targetTitle);
        } else if (!TextUtils.isEmpty(title)) {
            tvtoutiao.setText(title);
        }
        // Starts loading before onCreate adds the JavaScript bridges and before setWebViewNEW sets
        // the WebViewClient.
        webView.loadUrl(targetUrl);
        setWebViewNEW();
    }

    /**
     * 在WebView上播放视频
     */
    public void androidPlayVideo(String url,String coverUrl) {
        // Posted with runOnUiThread so it can be called from any thread; view work needs the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(DianTool.isConnectionNetWork(WebViewViewdeoActivity.this)){
                    // Lets the device rotate during playback; onResume sets portrait again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // Removes the previous player first, so only one player sits over the page at
                    // a time.
                    if (webVieo != null) {
                        webView.removeView(webVieo);
                    }
                    izd = 1;
                    webVieo=new JCVideoPlayerStandard(WebViewViewdeoActivity.this);
                    webvieod=webVieo;
                    // Match-parent size in the web view's absolute layout, so the player covers
                    // the whole page area.
                    AbsoluteLayout.LayoutParams pa = new AbsoluteLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Screen mode 0 and the page-supplied cover URL; startVideo below begins
                    // playback right away.
                    webVieo.setUp(url, 0, coverUrl, webVieo);
                    webView.addView(webVieo,pa);
                    webVieo.startVideo();

                }else{
                    // No network: shows the "check your network" toast and creates no player.
                    DianTool.showTextToast(WebViewViewdeoActivity.this,"请检查网络");
                }
            }

        });
    }

    /**
     * android端与js 交互
     */
    public class JCCallBack {
        /**
         * WebView calls bridge methods on a background thread, not the UI thread, so nativeSigned
         * hands toSign to runOnUiThread, since toSign shows a dialog and starts activities.
         */
        @JavascriptInterface
        public void nativeSigned() {//签到按钮
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toSign(WebViewViewdeoActivity.this);
                }
            });
        }
        @JavascriptInterface
        public String accessTokenAddTokenType() {
            // Calls DianTool.huoqutoken before reading the shared DianApplication.user.token field
            // it returns.
            DianTool.huoqutoken();
            String toekens = DianApplication.user.token;
            return toekens;
        }
        @JavascriptInterface
        public String getNetwork() {
            // Gives the page "online" or "offline", based on DianTool.isConnectionNetWork.
            String isNet = "";
            if (DianTool.isConnectionNetWork(WebViewViewdeoActivity.this)) {
                isNet = "online";
            } else {
                isNet = "offline";
            }
            return isNet;
        }
        @JavascriptInterface
        public void addEventListener(String type, String listener, String useCapture) {
        }
        @JavascriptInterface
        public String getUserInfo() {
            // Returns the stored "INFO" preference string unchanged to the page.
            return DianApplication.sharedPreferences.getStringValue("INFO");
        }
        @JavascriptInterface
        public void backNative() {
            // Finishes with the pop animation and does not touch the video player.
            finish();
            overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
        }

        @JavascriptInterface
        public void errorHandle(){
            // Clears the token and stored user info, opens LoginActivity and finishes this page.
            DianTool.kongtoken();
            DianApplication.getInstance().removeUserInfo();
            Intent intent = new Intent(WebViewViewdeoActivity.this, LoginActivity.class);
            WebViewViewdeoActivity.this.startActivity(intent);
            WebViewViewdeoActivity.this.finish();
            WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
        @JavascriptInterface
        public void errorHandle(String url){
            DianTool.kongtoken();
            DianApplication.getInstance().removeUserInfo();
            Intent intent = new Intent(WebViewViewdeoActivity.this, LoginActivity.class);
            WebViewViewdeoActivity.this.startActivity(intent);
            WebViewViewdeoActivity.this.finish();
            WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
        @JavascriptInterface
        public void androidPlayVideo(String url,String coverUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(DianTool.isConnectionNetWork(WebViewViewdeoActivity.this)){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        if (webVieo != null) {
                            webView.removeView(webVieo);
                        }
                        izd = 1;
                        webVieo=new JCVideoPlayerStandard(WebViewViewdeoActivity.this);
                        webvieod=webVieo;
                        AbsoluteLayout.LayoutParams pa = new AbsoluteLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        webVieo.setUp(url, 0, coverUrl, webVieo);
                        webView.addView(webVieo,pa);
                        webVieo.startVideo();

                    }else{
                        DianTool.showTextToast(WebViewViewdeoActivity.this,"请检查网络");
                    }
                }

            });
        }
        @JavascriptInterface
        public void callAppNative(String data) {
            // Maps the page request to upphone by type. For example, {"type":"camera","count":2}
            // becomes upphone("album","2") and then getPhoto(2); count 0 becomes an empty string,
            // which getPhoto treats as 3. Other types are ignored.
            Datas datas = JSON.parseObject(data, Datas.class);
            switch (datas.type) {
                case "phone":
                    upphone("phone", datas.param1);
                    break;
                case "copy":
                    upphone("copy", datas.param1);
                    break;
                case "camera":
                    if(datas.count==0){
                        upphone("album", "");
                    }else{
                        upphone("album", "" + datas.count);
                    }
                    break;
            }
        }
        @JavascriptInterface
        public void openURLWithBody(final String url, String teacherId) {
            if(!TextUtils.isEmpty(url)&&url.contains("assistantCall")){
                Intent intent = new Intent();
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.putExtra("practiceId",teacherId);
                    intent.setClass(WebViewViewdeoActivity.this, InstructorSJSignAcivity.class);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            }else if (url.equals("zxdd://userDetail")) {
                Intent intent = new Intent(WebViewViewdeoActivity.this, StudentDetailActivity.class);
                intent.putExtra("userId", teacherId);
                WebViewViewdeoActivity.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void hideNavigation(String hidden) {

        }

        @JavascriptInterface
        public String getClientType() {
            // Returns "student" on every call.
            return "student";
        }

        @JavascriptInterface
        public void openURL(String url) {
            Intent intent = new Intent();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                intent.setClass(WebViewViewdeoActivity.this, WebViewResluteActivityNew.class);
                intent.putExtra("url", url);
                WebViewViewdeoActivity.this.startActivity(intent);
                WebViewViewdeoActivity.this.finish();
                WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            } else if (url.startsWith("zxdd://")) {
                // paymentList opens the order list and finishes this page, or opens LoginActivity
                // when the SPLITONEE preference is empty; assistantCall below does not finish this
                // page.
                if (url.contains("paymentList")) {
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                    } else {
                        intent.setClass(WebViewViewdeoActivity.this, SchoolOrderListActivity.class);
                    }
                    WebViewViewdeoActivity.this.startActivity(intent);
                    WebViewViewdeoActivity.this.finish();
                    WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                } else if (url.contains("assistantCall")) {
                    if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                        intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                    } else {
                        intent.setClass(WebViewViewdeoActivity.this, InstructorSignAcivity.class);
                    }
                    WebViewViewdeoActivity.this.startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public boolean canOpenURL(String url) {
            if (url.contains("paymentList") || url.contains("assistantCall")) {
                return true;
            } else {
                return false;
            }
        }

        @JavascriptInterface
        public void backExerciseHome() {
            // Finishes with the pop animation, the same as backNative.
            finish();
            overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
        }

        @JavascriptInterface
        public String BundleShortVersion() {//版本号
            // Returns the shared DianApplication.code value to the page.
            return DianApplication.code;
        }
        /**
         * 主页跳转
         *
         * @param data
         */
        @JavascriptInterface
        public void operateType(String data) {
            // Dispatches on operateType from the page JSON. Most branches first check the
            // SPLITONEE preference and send the user to LoginActivity when it is empty;
            // DLHomeHeadList and DLHomeBanner skip that check. An unmatched type starts nothing,
            // but the transition at the end still runs.
            datas = new Datas(data);
            Datas datas2 = JSON.parseObject(data, Datas.class);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (datas2.operateType.equals("DLHomeDianMing")) {//签到
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                    WebViewViewdeoActivity.this.startActivity(intent);
                } else {
                    // Instead of opening an activity, this branch hands the sign-in flow to
                    // Initoken.signId.
                    Initoken.signId(WebViewViewdeoActivity.this);
                }
            } else if (datas2.operateType.equals("DLHomeKeBiao")) {//课表
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                    WebViewViewdeoActivity.this.startActivity(intent);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, SyllFragment.class);
                    WebViewViewdeoActivity.this.startActivity(intent);
                }
            } else if (datas2.operateType.equals("DLHomeReMen")) {//热门
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                    WebViewViewdeoActivity.this.startActivity(intent);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, FirstPageFragment.class);
                    WebViewViewdeoActivity.this.startActivity(intent);
                }
            } else if (datas2.operateType.equals("DLHomeHeadList")) {//头部资讯列表
                intent.setClass(WebViewViewdeoActivity.this, WebViewActivity.class);
                bundle.putString("url", datas2.url);
                bundle.putString("list", "list");
                intent.putExtras(bundle);
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeHeadListV2")) {//头部资讯详情
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    // In this and several later branches, only the intent's class is chosen inside
                    // the if; one shared startActivity after it starts either the login page or
                    // the target.
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    // Takes the text after the first '?'. For "page?id=42" this gives "id=42".
                    // With no '?', indexOf returns -1, so the start index is 0 and the whole URL
                    // is used.
                    String url = datas2.url.substring(datas2.url.indexOf("?") + 1);
                    intent.setClass(WebViewViewdeoActivity.this, WebViewActivity.class);
                    bundle.putString("url", datas2.url);
                    bundle.putString("id", url);
                    bundle.putString("list", "listv2");
                    intent.putExtras(bundle);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeBanner")) {//Banner需要分享的列表
                intent.setClass(WebViewViewdeoActivity.this, WebViewsActivity.class);
                intent.putExtra("url", datas2.url);
                intent.putExtra("title", datas2.title);
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeExercise")) {//练习
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                    WebViewViewdeoActivity.this.startActivity(intent);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewLianxiActivity.class);
                    // Opens a fixed exercise address instead of the page-supplied url.
                    bundle.putString("url", "http://em.campus.example/mobileui/");
                    intent.putExtras(bundle);
                    WebViewViewdeoActivity.this.startActivity(intent);
                }
            } else if (datas2.operateType.equals("DLHomeLeave")) {//请假
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, VacateActivity.class);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeArticleList")) {//通用的文章列表，点击背景图展示文章列表
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewsActivity.class);
                    intent.putExtra("url", datas2.url);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash1"))
            {
                // The five DLHomeReserveNoRefrash branches are identical: each opens
                // WebViewOneActivity with the page's url and title.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash2"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash3"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash4"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash5"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeRedirect")) {//通用的界面跳转协议
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    // domainName "dd_mobile": a url containing "questatuslist" opens the survey
                    // page at a fixed address, and any other url opens SchoolWebActivity with all
                    // five fields. "hy_mobile" opens WebViewOneActivity.
                    if (datas2.domainName.equals("dd_mobile")) {
                        if (datas2.url.contains("questatuslist")) {
                            intent.setClass(WebViewViewdeoActivity.this, WebViewSurveyActivity.class);
                            bundle.putString("url", "http://dd.campus.example/mobileui/questatuslist");
                            intent.putExtras(bundle);
                        } else {
                            intent.setClass(WebViewViewdeoActivity.this, SchoolWebActivity.class);
                            intent.putExtra("url", datas2.url);
                            intent.putExtra("title", datas2.title);
                            intent.putExtra("isRefresh", datas2.isRefresh);
                            intent.putExtra("isStatusBar", datas2.isStatusBar);
                            intent.putExtra("domainName", datas2.domainName);
                        }
                    } else if (datas2.domainName.equals("hy_mobile")) {
                        intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                        intent.putExtra("url", datas2.url);
                        intent.putExtra("title", datas2.title);
                    }
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("assistantCall")) {
                // Opens SignNoteActivity, or LoginActivity when the SPLITONEE preference is empty.
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, SignNoteActivity.class);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            }
            // Runs for every type, including types that matched nothing.
            WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }

        /**
         * 不刷新的页面跳转
         * @param data
         */
        @JavascriptInterface
        public void operateTypeV2(String data) {
            // Handles only the five DLHomeReserveNoRefrash types, with the same login check and
            // the same WebViewOneActivity target as operateType; other types start nothing, and
            // unlike operateType it does not set the datas field.
            Datas datas2 = JSON.parseObject(data, Datas.class);
            Intent intent = new Intent();
            if (datas2.operateType.equals("DLHomeReserveNoRefrash1"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash2"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash3"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash4"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            } else if (datas2.operateType.equals("DLHomeReserveNoRefrash5"))
            {
                if (TextUtils.isEmpty(DianApplication.sharedPreferences.getStringValue("SPLITONEE"))) {
                    intent.setClass(WebViewViewdeoActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(WebViewViewdeoActivity.this, WebViewOneActivity.class);
                    intent.putExtra("url", datas2.url);
                    intent.putExtra("title", datas2.title);
                }
                WebViewViewdeoActivity.this.startActivity(intent);
            }
            WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
        @JavascriptInterface
        public String homeLisWithID() {
            // Returns the shared DianApplication.user.wenzhangid value to the page.
            return DianApplication.user.wenzhangid;
        }
    
        @JavascriptInterface
        public void examCurrentStateName(String datas) {
            // Stores the page string in the shared DianApplication.user.weburl field.
            DianApplication.user.weburl = datas;
        }
        @JavascriptInterface
        public void redirectToExercise() {
            // Opens the exercise page at a fixed address and keeps this activity on the back
            // stack.
            Intent intent = new Intent(WebViewViewdeoActivity.this, WebViewLianxisActivity.class);
            intent.putExtra("url", "http://em.campus.example/mobileui/exercise/");
            WebViewViewdeoActivity.this.startActivity(intent);
            WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
        @JavascriptInterface
        public void redirect(String url) {
            // Same target activity as redirectToExercise, but with the page-supplied url.
            Intent intent = new Intent(WebViewViewdeoActivity.this, WebViewLianxisActivity.class);
            intent.putExtra("url", url);
            WebViewViewdeoActivity.this.startActivity(intent);
            WebViewViewdeoActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        }
    }

    /**
     * 重新调用javaScript刷新webView
     */
    Handler handler = new Handler() {
        // Created at field initialization on the main thread, so messages run on the UI thread.
        // Code 1 calls the page's callWebAppGoBack and comes from the retry bridge and the back
        // paths; code 2 reloads the URL saved by onReceivedError; code 3 calls
        // callWebAppShowConfirm.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webView.loadUrl("javascript:callWebAppGoBack()");
                    break;
                case 2:
                    // Before any load error has been recorded, a code 2 retry does nothing.
                    if (mFailingUrl != null) {
                        webView.loadUrl(mFailingUrl);
                    }
                    break;
                case 3:
                    webView.loadUrl("javascript:callWebAppShowConfirm()");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setWebViewNEW() {
        // Returning true marks every long press as handled, so the WebView's default long-press
        // handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as targetUrl load in place; anything else goes to the
                // system through ACTION_VIEW. For example, a tel: link has a null host, so equals
                // fails and the dialer intent is sent. When targetUrl is missing, every link goes
                // to the system.
                String targetUrl = getIntent().getStringExtra("targetUrl");
                String host = targetUrl == null ? null : Uri.parse(targetUrl).getHost();
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);// 在当前WebView中加载
                } else {
                    try {
                        // The catch covers an intent that no app can handle, which throws
                        // ActivityNotFoundException.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Always returns true, so the WebView never loads an overridden URL on its own;
                // loading happens only through the explicit view.loadUrl above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Saves the failed URL so that a later code 2 message on handler can reload it,
                // then shows the bundled error page in its place.
                mFailingUrl = failingUrl;
                view.loadUrl("file:///android_asset/error.html");
            }

        });
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The player is paused through the JCMediaManager singleton's media player, not
            // through the view. The try covers the screen on, off and unlock cases; the home-key
            // check after it runs outside the try.
            try{
                //如果监听到相匹配的广播消息就对相应的广播进行操作
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // Screen on and user unlock both set sensor rotation again and restart
                    // playback, but only when a player exists.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    if (webVieo != null) {
                        webVieo.startVideo();

                    }
                }
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    if (webVieo != null) {
                        JCMediaManager.instance().mediaPlayer.pause();
                    }
                }
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    if (webVieo != null) {
                        webVieo.startVideo();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // On the system-dialog close broadcast, pauses only when the "reason" extra is
            // "homekey"; other reasons are ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {//home键
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    if (webVieo != null) {
                        JCMediaManager.instance().mediaPlayer.pause();
                    }
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Posts a TrackingParamsProtocol with isClose set under two EventBus tags, so subscribers
        // on either tag learn that the page closed. Then it hides and destroys the WebView and
        // unregisters the receiver.
        super.onDestroy();
        TrackingParamsProtocol trackingParamsProtocol = new TrackingParamsProtocol();
        trackingParamsProtocol.isClose = true;
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data2");
        EventBus.getDefault().post(trackingParamsProtocol, "cn.update.track.data");
        webView.setVisibility(View.GONE);
        webView.destroy();
        unregisterReceiver(myReceiver);//关闭
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 2 here: a denial shows a toast, and a grant with a stored number
        // dials it. Every result is then forwarded to EasyPermissions, which calls
        // onPermissionsGranted or onPermissionsDenied for request code 3.
        if (requestCode == CALL_PHONE && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort(this, "您拒绝了拨打电话权限！");
        } else if (requestCode == CALL_PHONE && grantResults.length > 0 && pendingPhone != null) {
            onCall(pendingPhone);
        }
        //回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Request code for the storage and camera pair, kept different from CALL_PHONE so the
     * callbacks can tell the two requests apart.
     */
    private static final int READ_EXTERNAL_STORAGE_AND_CAMERA = 3;
    public static final int CALL_PHONE = 2;
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 拨打电话的授权不打开相册
        if (requestCode != READ_EXTERNAL_STORAGE_AND_CAMERA) {
            return;
        }
        // Checks both permissions again, because the callback can fire when only part of the
        // request was granted; the picker then opens with a count of 3.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            //开启相册 6.0 权限适配
            Picker.from(this)
                    .count(3)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the hint only for the storage and camera request; a phone denial is handled in
        // onRequestPermissionsResult.
        if (requestCode == READ_EXTERNAL_STORAGE_AND_CAMERA) {
            ToastUtils.showLong(this, R.string.permission_hint_content);
        }
    }

    @Override
    public void onClick(View v) {
        // Back arrow: if a player exists, pauses the shared media player unless currentState is 7,
        // then hides the player, clears its float screen and drops the reference. Without a
        // player, it posts code 1 so the page's callWebAppGoBack runs. Both cases then finish with
        // the pop animation.
        switch (v.getId()) {
            case R.id.remenbacktwo://返回统一处理
                if(webVieo!=null){
                    if(webVieo.currentState != 7){
                        JCMediaManager.instance().mediaPlayer.pause();
                    }
                    webVieo.setVisibility(View.GONE);
                    webVieo.clearFloatScreen();
                    webVieo=null;
                }else{
                    handler.sendEmptyMessage(1);
                }
                finish();
                overridePendingTransition(R.anim.activity_pop_enter, R.anim.activity_pop_exit);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same teardown as the back arrow, on key down, but
        // finishes without the pop animation before passing the event to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if(webVieo!=null){
                if(webVieo.currentState != 7){
                    JCMediaManager.instance().mediaPlayer.pause();
                }
                webVieo.setVisibility(View.GONE);
                webVieo.clearFloatScreen();
                webVieo=null;
            }else{
                handler.sendEmptyMessage(1);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait on every resume. onResume runs after onCreate, so it overrides the
        // sensor orientation set when the first video starts; the receiver sets sensor rotation
        // again on screen-on and unlock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    void upqiniu() {
        // Checks the network, then asks the server for an upload token, with the request tagged
        // with this activity. On success it shows the progress dialog and starts uploading at
        // index 0. No error callback is set, so a failed request does nothing visible.
        if (DianTool.isConnectionNetWork(this)) {
            OkGo.get("https://io.campus.example/api/v2/service/qiniu?expires=3600&fsizeLimit=1069547520&mimeLimit=image/*&deleteAfterDays=10").tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                            upphones(s, 0);
                        }
                    });
        } else {
            DianTool.showTextToast(WebViewViewdeoActivity.this, "请检查网络");
        }
    }

    /**
     * 处理相册、拨打电话和复制
     */
    public void upphone(String type, String str) {
        // Handles the three types that callAppNative and its callers send: "phone", "copy" and
        // "album". Any other type does nothing.
        switch (type) {
            case "phone":
                //拨打电话适配 6.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //拨打电话
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        pendingPhone = str;
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                    } else {
                        onCall(str);
                    }
                } else {
                    onCall(str);
                }
                break;
            case "copy":
                // Puts the text on the clipboard, then sends code 2, which reloads mFailingUrl
                // only if a load error was recorded.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(str);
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
            case "album":
                //需要考虑android 6.0  权限问题
                try {
                    // Chooses how many images may be picked: an empty string gives 3, "5" gives 5,
                    // and a value that does not parse, such as "abc", falls to the catch and gives
                    // 3.
                    if(TextUtils.isEmpty(str)){
                        getPhoto(3);
                    }else{
                        getPhoto(Integer.parseInt(str));
                    }
                }catch (Exception e){
                    getPhoto(3);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns RESULT_CANCELED and leaves the previous state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE_RESULT://获取图片结果
                    // Resets the shared key and both lists before the new run, so indexes in
                    // upphones line up with this pick.
                    DianApplication.user.key = null;
                    arrl.clear();
                    listkey.clear();
                    List<String> list = PicturePickerUtils.obtainResult(
                            getContentResolver(), data);
                    arrl.addAll(list);
                    // Starts the token request; the uploads chain from its success callback.
                    upqiniu();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Separate dialog for toSign, created once and then reused, distinct from the upload dialog.
     */
    JHProgressDialog jhProgressDialog;
    /**
     * 上传照片
     *
     * @param qiniu
     * @param index
     */
    void upphones(final String qiniu, final int index) {
        // Runs on a new thread and handles one image, arrl at index, per call; newHandler starts
        // the next index after this one completes. The uploader is configured for 256 KiB chunks,
        // chunked upload above 512 KiB, a 10-second connect timeout and a 60-second response
        // timeout.
        new Thread() {
            public void run() {
                if (arrl.size() == 0) {
                    return;
                }
                Result result = JSON.parseObject(qiniu, Result.class);
                com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                        .chunkSize(256 * 1024)
                        .putThreshhold(512 * 1024)
                        .connectTimeout(10)
                        .responseTimeout(60)
                        .build();
                UploadManager uploadManager = new UploadManager(config);
                // The image is decoded and written as a new random-named jpg in the cache
                // directory, then uploaded under a different random key, using the token from the
                // server response.
                File ff = getFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg").getPath());
                DianTool.saveBitmapFile(DianTool.getDiskBitmap(arrl.get(index)), ff);
                uploadManager.put(ff, UUID.randomUUID().toString() + ".jpg", result.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {
                                String key2 = res.getString("key");
                                // Public URL of the uploaded file is added to listkey, which
                                // newHandler clears after each message.
                                listkey.add("https://s1.campus.example/" + key2);
                                JSONArray jsonArray = new JSONArray();
                                // add puts the whole list in as one element. For listkey ["u"] the
                                // JSON is [["u"]], and the substring below cuts off the outer
                                // brackets, leaving ["u"] in DianApplication.user.key.
                                jsonArray.add(listkey);
                                DianApplication.user.key = jsonArray.toJSONString();

                                DianApplication.user.key = DianApplication.user.key.substring(1, DianApplication.user.key.lastIndexOf("]"));

                                Log.d("DianApplication", DianApplication.user.key + "");
                                Message message = Message.obtain();
                                message.obj = qiniu;
                                // arg1 carries the index and obj the token response, so newHandler
                                // can upload the next image with the same token.
                                message.arg1 = index;
                                message.what = 1;
                                newHandler.sendMessage(message);
                                // The dialog is dismissed only after the last index; any earlier
                                // failure below dismisses it and stops the chain, because no
                                // message is sent.
                                if (index == arrl.size() - 1) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } catch (JSONException e) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            DianTool.showTextToast(WebViewViewdeoActivity.this, "请重新上传");
                        }
                    }
                }, null);
            }
        }.start();
    }

    Handler newHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If this was not the last index, the next upload starts with the same token. Then the
            // page's callWebAppNativeWithPhotosUrl receives the current key, and the key and
            // listkey are cleared, so the next completion builds a fresh list.
            if (msg.what == 1) {
                if (msg.arg1 != arrl.size() - 1) {
                    int size = msg.arg1 + 1;
                    String str = (String) msg.obj;
                    upphones(str, size);
                }
                webView.loadUrl("javascript:callAppNativeWithPhotosUrl('" + DianApplication.user.key + "')");
                DianApplication.user.alist = null;
                DianApplication.user.key = null;
                if (listkey.size() != 0) {
                    listkey.clear();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 获取File文件
     *
     * @param uri 文件路径
     */
    private File getFile(String uri) {
        // Creates an empty file when none exists; an IOException is only printed, and the File is
        // still returned.
        File file = new File(uri);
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
     * 调用图片和相机
     *
     * @param count 默认图片选择数量
     */
    public void getPhoto(int count) {
        // With both permissions held, the picker opens at once with the given count; otherwise
        // EasyPermissions requests them with code 3, and onPermissionsGranted later opens the
        // picker with a count of 3.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //开启相册
            Picker.from(this)
                    .count(count)
                    .enableCamera(true)
                    .setEngine(new GlideEngine())
                    .forResult(SELECT_IMAGE_RESULT);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_hint),
                    READ_EXTERNAL_STORAGE_AND_CAMERA, perms);
        }
    }
    /**
     * 拨打电话
     */
    void onCall(String phone) {
        // Skips the literal string "null". It checks the permission again and returns silently
        // when it is not held, so ACTION_CALL, which dials without confirmation, starts only with
        // CALL_PHONE granted.
        if (!phone.equals("null")) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    public void toSign(final Context context){
        // Creates the dialog once and reuses it on later calls; it stays open until a success,
        // failure, invalid-login or network-failure callback dismisses it.
        if (jhProgressDialog == null) {
            jhProgressDialog = new JHProgressDialog(context);
            jhProgressDialog.setShowBackground(false);
        }
        if (jhProgressDialog != null) {
            jhProgressDialog.show();
        }
        // The presenter's result picks the next screen: GPS sign-in, number sign-in, the sign
        // list, or the no-sign page, each started from the given context with the course fields it
        // needs.
        SignPresenter signPresenter = new SignPresenter(new ISignView() {
            @Override
            public void getSignCourseListSuccess(CourseNewProtocol courseNewProtocol) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }
            @Override
            public void getSignCourseListFailure(String msg) {
                if (jhProgressDialog != null) {
                    jhProgressDialog.dismiss();
                }
            }
            @Override
            public void toGpsSignAcitivity(CourseNewProtocol courseNewProtocol,List<Integer> list) {//GPS签到
                Intent intent = new Intent();
                intent.setClass(context, SubminActivity.class);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("KE_ID", courseNewProtocol.scheduleId);
                intent.putExtra("classBeginTime", courseNewProtocol.classBeginTime);
                intent.putExtra("classEndTime", courseNewProtocol.classEndTime);
                intent.putExtra("lateTime", courseNewProtocol.lateTime);
                intent.putExtra("classRoom", courseNewProtocol.classRoom);
                intent.putExtra("ROLLCALLTYPE", courseNewProtocol.rollcallType);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }
            @Override
            public void toNumberSignAcitivity(CourseNewProtocol courseNewProtocol,List<Integer> list) {//数字签到
                Intent intent = new Intent();
                intent.setClass(context, NumberTestActivity.class);
                intent.putExtra("schedu", courseNewProtocol.scheduleId);
                intent.putExtra("location", courseNewProtocol.localtion);
                intent.putExtra("COURSENAME", courseNewProtocol.courseName);
                intent.putExtra("intoken", "intoken");
                context.startActivity(intent);
            }
            @Override
            public void toSignListAcitivity() {//跳转到列表或者跳转到签到
                Intent intent = new Intent();
                intent.setClass(context, FirstPageFragment.class);
                context.startActivity(intent);
            }
            @Override
            public void toSignNoAcitivity() {//跳转到没有发布的界面
                Intent intent = new Intent();
                intent.setClass(context, SignNoActivity.class);
                context.startActivity(intent);
            }
            @Override
            public void onLoginInvalid(String msg) {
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
            public void onNetworkFailure(String msg) {
                // The toast is wrapped in a try, so a failure while showing it is only printed.
                try {
                    if (jhProgressDialog != null) {
                        jhProgressDialog.dismiss();
                    }
                    ToastUtils.showShort(context, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts the request; every result comes back through the ISignView callbacks above.
        signPresenter.getCourseSignNew();
    }
}
