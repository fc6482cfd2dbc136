/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which is not served here: the request headers, in the
 * order they were put; putting a key again replaces its value.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
