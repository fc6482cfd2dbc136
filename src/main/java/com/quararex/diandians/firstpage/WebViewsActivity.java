package com.quararex.diandians.firstpage;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 文章列表、轮播网页（url，可带 title）：与 WebViewCommonActivity 是同一个界面。
 */
public class WebViewsActivity extends WebViewCommonActivity {
}
