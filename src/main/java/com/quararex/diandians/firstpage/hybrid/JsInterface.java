/*
 * Exposes retry to page script and forwards each call as message 2 to the Handler that the screen
 * supplies.
 */
package com.quararex.diandians.firstpage.hybrid;

import android.os.Handler;

/**
 * 网页加载失败页调用的原生接口（js 名 "retry"）：点击重试时通知界面的 Handler（what = 2）
 * 重新加载上次失败的地址。
 */
public class JsInterface {

    private Handler handler;

    public JsInterface(Handler handler) {
        this.handler = handler;
    }

    /**
     * 重新加载失败的网页
     */
    @android.webkit.JavascriptInterface
    public void retry() {
        // Posting through the Handler lets the screen do the reload on the Handler's thread.
        handler.sendEmptyMessage(2);
    }
}
