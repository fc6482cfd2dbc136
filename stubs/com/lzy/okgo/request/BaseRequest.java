/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which is not served here: the common part of a request
 * builder (tag, headers, params) and execute(), which sends the call through OkGo's shared
 * OkHttpClient and delivers the StringCallback on the main Looper. R is the concrete builder, so
 * the setters chain.
 */
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest> {

    private static final String TAG = "OkGo";

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.putAll(params);
        return (R) this;
    }

    /** The okhttp3 request for url, params and method; headers and tag are added by execute. */
    protected abstract Request.Builder buildRequest();

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        final Request request;
        try {
            Request.Builder builder = buildRequest();
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.tag(tag).build();
        } catch (final RuntimeException e) {
            Log.w(TAG, "cannot build request for " + url, e);
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                final Response buffered;
                try {
                    ResponseBody raw = response.body();
                    MediaType type = raw == null ? null : raw.contentType();
                    body = raw == null ? "" : raw.string();
                    buffered = response.newBuilder().body(ResponseBody.create(type, body)).build();
                } catch (final IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (buffered.isSuccessful()) {
                            callback.onSuccess(body, call, buffered);
                        } else {
                            callback.onError(call, buffered, new IllegalStateException(
                                    "HTTP " + buffered.code() + " " + buffered.message()));
                        }
                    }
                });
            }
        });
    }
}
