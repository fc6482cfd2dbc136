/*
 * Holds the fields of one JSON message from the page. The String constructor parses it with
 * fastjson and copies every field across, since a constructor cannot hand back the parsed object
 * itself.
 */
package com.quararex.diandians.firstpage.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * H5 调用原生时传来的 json 数据
 * callAppNative：type（phone 拨打 param1，camera 选取 count 张图片，copy 复制 param1）
 * operateType / operateTypeV2：operateType（跳转的功能），url、title，
 * 以及打开学校网页用的 domainName、isRefresh、isStatusBar
 */
public class Datas {

    public String type;
    public String param1;
    public int count;

    public String operateType;
    public String url;
    public String title;
    public String domainName;
    public boolean isRefresh;
    public boolean isStatusBar;

    public Datas() {
    }

    /**
     * 由 H5 传来的 json 字符串生成
     */
    public Datas(String json) {
        // Null or empty input, a parse error or a null result all leave the defaults: null
        // strings, count 0 and both flags false.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            Datas datas = JSON.parseObject(json, Datas.class);
            if (datas != null) {
                type = datas.type;
                param1 = datas.param1;
                count = datas.count;
                operateType = datas.operateType;
                url = datas.url;
                title = datas.title;
                domainName = datas.domainName;
                isRefresh = datas.isRefresh;
                isStatusBar = datas.isStatusBar;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
