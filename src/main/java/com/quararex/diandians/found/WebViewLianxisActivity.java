package com.quararex.diandians.found;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 练习网页（url，由练习首页的 redirectToExercise / redirect 打开）：与 WebViewCommonActivity 是同一个界面。
 */
public class WebViewLianxisActivity extends WebViewCommonActivity {
}
