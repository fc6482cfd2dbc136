/*
 * Web page screen built on WebViewCoureseActivity. It puts the resolved address and title into the
 * intent before the parent's onCreate runs. It then replaces the web view's chrome client with one
 * that drives the progress bar, can hide the title bar after loading, and fills in the page's own
 * title. Subclasses change what is opened and shown by overriding pageUrl, pageTitle and
 * showTitleBar.
 */
package com.quararex.diandians.newProject.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.common.X5WebView;
import com.quararex.diandians.firstpage.WebViewCoureseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 通用网页界面：显示调用方传来的 url（以 "/" 开头的相对地址拼在学校网页站点后），标题取 title，
 * 没有时取网页自己的标题；返回键先在网页历史里后退，没有历史时关闭，左上角返回直接关闭。
 * 网页、进度条、错误重试和 H5 调用的原生接口（aizhixin、retry，网页经 accessTokenAddTokenType
 * 取登录令牌）都沿用 WebViewCoureseActivity。
 */
public class WebViewCommonActivity extends WebViewCoureseActivity {

    /**
     * 点点的网页站点（domainName "dd_mobile"），相对地址默认拼在它后面
     */
    public static final String DD_MOBILE = "http://dd.campus.example";
    /**
     * 网页站点 "hy_mobile"
     */
    public static final String HY_MOBILE = "http://hy.campus.example";

    protected X5WebView mWebView;
    private TextView tvTitle;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pageTitle and pageUrl are called before super.onCreate, so an override cannot rely on
        // views or state the parent sets up.
        title = pageTitle();
        // WebViewCoureseActivity 加载 targetUrl，标题栏显示 title
        getIntent().putExtra("targetUrl", pageUrl());
        getIntent().putExtra("title", title);
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.webViewtwo);
        tvTitle = findViewById(R.id.tvtoutiaotwo);
        final ProgressBar progressBar = findViewById(R.id.myProgressBartwo);
        final View titleBar = findViewById(R.id.weblltwo);
        // This client replaces any chrome client already set on the web view.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value reveals it again, so a later
                // navigation shows its progress anew.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (!showTitleBar()) {
                        titleBar.setVisibility(View.GONE);
                    }
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 没有传标题时显示网页的标题（没有标题的网页报的是地址，不显示）
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)
                        && !pageTitle.contains("://") && !pageTitle.startsWith("about:")) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    /**
     * 要打开的网页地址
     */
    protected String pageUrl() {
        return fullUrl(null, getIntent().getStringExtra("url"));
    }

    /**
     * 标题栏上的标题，空时取网页标题
     */
    protected String pageTitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * 网页加载完后是否保留标题栏
     */
    protected boolean showTitleBar() {
        return true;
    }

    /**
     * 相对地址拼在 domainName 对应的网页站点后（"hy_mobile"，其他为 "dd_mobile"）；完整地址不变
     */
    public static String fullUrl(String domainName, String url) {
        // Null or empty input opens a blank page instead of failing.
        if (TextUtils.isEmpty(url)) {
            return "about:blank";
        }
        url = url.trim();
        // Trimming comes before the slash check, so " /news" counts as relative. With domainName
        // "hy_mobile" it becomes HY_MOBILE + "/news", and with null or any other name it becomes
        // DD_MOBILE + "/news".
        if (url.startsWith("/")) {
            return ("hy_mobile".equals(domainName) ? HY_MOBILE : DD_MOBILE) + url;
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first. The parent handles the key only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
