/*
 * Records which article the page shows before the shared web page screen starts.
 */
package com.quararex.diandians.firstpage;

import android.os.Bundle;

import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.webview.WebViewCommonActivity;

/**
 * 文章网页（url）：list 为 "listv2" 时是一篇文章，记下文章 id，文章页通过 homeLisWithID 取用；
 * "list" 为头条列表。其余与 WebViewCommonActivity 相同。
 */
public class WebViewActivity extends WebViewCommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the id is already set when the base screen starts. Any
        // other list value clears it, so an earlier article's id is not kept.
        if ("listv2".equals(getIntent().getStringExtra("list"))) {
            DianApplication.user.wenzhangid = getIntent().getStringExtra("id");
        } else {
            DianApplication.user.wenzhangid = "";
        }
        super.onCreate(savedInstanceState);
    }
}
