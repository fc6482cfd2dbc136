/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which is not served here: the request parameters. Text
 * values go to the query string (GET) or the form body (POST); files make a POST multipart.
 * Putting a key again replaces its value.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null) {
            urlParamsMap.put(key, value == null ? "" : value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putFileParams(String key, List<File> files) {
        if (key != null && files != null) {
            fileParamsMap.put(key, new ArrayList<>(files));
        }
    }

    /** Adds every text and file parameter of other, replacing keys already present. */
    public void putAll(HttpParams other) {
        if (other != null) {
            urlParamsMap.putAll(other.urlParamsMap);
            fileParamsMap.putAll(other.fileParamsMap);
        }
    }
}
