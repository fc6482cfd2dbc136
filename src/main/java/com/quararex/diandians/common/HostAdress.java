/*
 * Builds full request addresses by prefixing HOST to a path.
 */
package com.quararex.diandians.common;

/**
 * 接口地址
 */
public class HostAdress {

    /**
     * The school API host, the same one ApiService names ("http://api.backend.example/diandian_api/api/phone/v1/...").
     */
    public static final String HOST = "http://api.backend.example/diandian_api";

    /**
     * The full URL of a path such as "/api/phone/v1/user/avatar".
     */
    public static String getRequest(String path) {
        // Adds no separator, so the path must start with "/". For example,
        // "/api/phone/v1/user/avatar" becomes HOST followed directly by that path.
        return HOST + path;
    }
}
