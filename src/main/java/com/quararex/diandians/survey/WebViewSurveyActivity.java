package com.quararex.diandians.survey;

import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 问卷调查网页（url）：与 WebViewCommonActivity 是同一个界面。
 */
public class WebViewSurveyActivity extends WebViewCommonActivity {
}
