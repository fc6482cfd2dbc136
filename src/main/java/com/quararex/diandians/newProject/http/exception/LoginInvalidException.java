/*
 * Unchecked exception whose getMessage returns the fixed re-login text below.
 */
package com.quararex.diandians.newProject.http.exception;

public class LoginInvalidException extends RuntimeException {
    @Override
    public String getMessage() {
        return "令牌失效请重新登录!";
    }
}
