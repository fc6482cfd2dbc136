/*
 * Builds the page address from the domainName and url extras, and reads the display options from
 * the intent on each call.
 */
package com.quararex.diandians.firstpage.school;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 校园动态网页：url 是 domainName 站点（"dd_mobile"）下的地址，title 为标题；
 * isStatusBar 为 false 时网页加载完隐藏标题栏，isRefresh 为 true 时回到本界面重新加载网页。
 */
public class SchoolWebActivity extends WebViewCommonActivity {

    @Override
    protected String pageUrl() {
        return fullUrl(getIntent().getStringExtra("domainName"), getIntent().getStringExtra("url"));
    }

    @Override
    protected boolean showTitleBar() {
        // The title bar stays unless isStatusBar is passed as false.
        return getIntent().getBooleanExtra("isStatusBar", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when isRefresh was passed and the web view exists.
        if (getIntent().getBooleanExtra("isRefresh", false) && mWebView != null) {
            mWebView.reload();
        }
    }
}
