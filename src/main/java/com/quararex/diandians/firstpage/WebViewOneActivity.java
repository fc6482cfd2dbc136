package com.quararex.diandians.firstpage;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 网页里 operateType 打开的网页（url、title）：与 WebViewCommonActivity 是同一个界面。
 */
public class WebViewOneActivity extends WebViewCommonActivity {
}
