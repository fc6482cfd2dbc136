package com.quararex.diandians.firstpage;

/**
 * 学校网页（课程、实践、广告、菜单里的网页）：与 WebViewCoureseActivity 是同一个界面，
 * 同样读取 targetUrl、targetTitle、title，网页可调用原生接口 aizhixin。
 */
public class WebViewTwoActivity extends WebViewCoureseActivity {
}
