package com.quararex.diandians.newProject.http.base.view;

/**
 * Callbacks every view gets for login-expiry and network failures, separate from per-request
 * failure callbacks.
 */
public interface IBaseView {

    /**
     * 登录失效
     *
     * @param message
     */
    void onLoginInvalid(String message);


    /**
     *  网络错误
     * @param message
     */
    void onNetworkFailure(String message);

}
