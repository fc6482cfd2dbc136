/*
 * Builds the page address from the hy_mobile site and the lost-property path through fullUrl, and
 * titles the page 失物招领.
 */
package com.quararex.diandians.lostproperty;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 失物招领网页：调用方不传地址，打开 hy_mobile 站点的失物招领页（首页轮播地址含 "lostproperty" 时也打开本界面）。
 */
public class WebViewLostActivity extends WebViewCommonActivity {

    @Override
    protected String pageUrl() {
        return fullUrl("hy_mobile", "/mobileui/lostproperty");
    }

    @Override
    protected String pageTitle() {
        return "失物招领";
    }
}
