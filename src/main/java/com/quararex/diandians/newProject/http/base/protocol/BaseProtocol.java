/*
 * Generic envelope for a server reply, holding status fields, two message strings and a typed
 * payload in data. Callers test code with the two checks below to spot an expired login or an
 * illegal request.
 */
package com.quararex.diandians.newProject.http.base.protocol;

import java.io.Serializable;

public class BaseProtocol<T> implements Serializable {

    //------------错误码--------------//

    /**
     * 身份过期码
     */
    private static final String ERROR_CODE_401 = "401";
    private static final String ERROR_CODE_400 = "400";
    private static final String ERROR_CODE_405 = "405";
    /**
     * 请求非法码
     */
    private static final String ERROR_CODE_030 = "030";

    public String cause;
    public String code;
    public T data;
    public String message;
    public String msg;
    public boolean success;

    /**
     * token失效
     */
    public boolean isTokenExpired() {
        // True only for the exact string "401"; a null code gives false.
        return ERROR_CODE_401.equals(code);
    }

    /**
     * 请求非法
     */
    public boolean isRequestIllegal() {
        return ERROR_CODE_030.equals(code);
    }
}
