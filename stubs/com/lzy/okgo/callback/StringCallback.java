/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which is not served here: receives a call's reply body as
 * text on the main thread. A 2xx reply goes to onSuccess; any other reply, a network failure or a
 * request that cannot be built goes to onError (response is null when there was no reply). Both
 * get a response whose body can still be read.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
