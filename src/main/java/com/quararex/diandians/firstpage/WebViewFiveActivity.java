/*
 * Stores the article id from the intent before the course web page screen starts; the id is null
 * when the extra is missing.
 */
package com.quararex.diandians.firstpage;

import android.os.Bundle;

import com.quararex.diandians.common.DianApplication;

/**
 * 轮播图打开的文章详情：与 WebViewCoureseActivity 是同一个界面（targetUrl、targetTitle），
 * 另把文章 id 记下，文章页通过 homeLisWithID 取用。
 */
public class WebViewFiveActivity extends WebViewCoureseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DianApplication.user.wenzhangid = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
    }
}
