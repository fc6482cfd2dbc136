/*
 * A WebView from the Tencent X5 SDK that applies the same page settings whichever constructor
 * builds it, and keeps link navigation inside itself.
 */
package com.quararex.diandians.common;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的 WebView：布局里直接使用，创建时打开网页所需的设置（js、本地存储、自适应屏幕），
 * 页内链接在本 WebView 中打开。界面可以再设置自己的 WebViewClient / WebChromeClient。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    /**
     * Runs from both constructors, so views made in code and views inflated from a layout behave
     * the same. Zoom is supported, multiple windows are not, and caching follows the default mode.
     */
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 页内链接在当前 WebView 中打开，不跳系统浏览器
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this view; a client
                // that a screen sets later replaces this one.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
