package com.quararex.diandians.firstpage;

/**
 * 首页轮播图打开的网页：与 WebViewCoureseActivity 是同一个界面，
 * 同样读取 targetUrl、targetTitle、title。
 */
public class WebViewFourActivity extends WebViewCoureseActivity {
}
