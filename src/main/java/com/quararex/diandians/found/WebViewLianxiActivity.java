package com.quararex.diandians.found;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 练习首页（url）：与 WebViewCommonActivity 是同一个界面；
 * 网页经 redirectToExercise / redirect 打开练习，backExerciseHome 退出。
 */
public class WebViewLianxiActivity extends WebViewCommonActivity {
}
