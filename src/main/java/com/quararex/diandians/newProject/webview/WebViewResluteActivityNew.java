package com.quararex.diandians.newProject.webview;

/**
 * 打开一个网页地址（url）：意见反馈、宿舍，以及网页里 openURL 打开的地址。
 * 与 WebViewCommonActivity 是同一个界面。
 */
public class WebViewResluteActivityNew extends WebViewCommonActivity {
}
