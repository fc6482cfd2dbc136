/*
 * Builds one shared Retrofit ApiService and tracks the subscriptions of one screen's requests.
 * api() lazily creates the client, which adds the stored Authorization header to each request.
 * zalnolixHttp wraps a request's Observable so that expired-token and illegal-request results
 * become errors, and so that HTTP and IO failures become the app's own exception types. A screen
 * passes each Subscription it starts to subscribe and calls destroy when it closes, which
 * unsubscribes all of them.
 */
package com.quararex.diandians.newProject.http.base.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararex.diandians.common.DianApplication;
import com.quararex.diandians.newProject.http.ApiService;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.exception.LoginInvalidException;
import com.quararex.diandians.newProject.http.exception.NetworkConnectionException;
import com.quararex.diandians.newProject.http.exception.RequestIllegalException;
import com.quararex.diandians.newProject.http.exception.ResponseException;
import com.quararex.diandians.newProject.http.exception.TokenExpiredException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the Retrofit service and the subscriptions of one screen's requests.
 */
public class BasePresenter {

    /**
     * Shared by every presenter and built once, on the first call to api().
     */
    private static ApiService apiService;

    /**
     * Collects this presenter's subscriptions; it is per instance, unlike apiService.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Every ApiService method names its full URL, so the base URL only has to be valid. The
     * stored token is sent with every request once the user has logged in. Callbacks of calls
     * made with enqueue come on the main thread.
     */
    public static synchronized ApiService api() {
        // The method is synchronized, so concurrent first calls cannot build two clients.
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = DianApplication.sharedPreferences.getStringValue("SPLITONEE");
                        // Nothing is added before login, and a header the request already carries
                        // is never overwritten.
                        if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
                            String tokenType = DianApplication.sharedPreferences.getStringValue("SPLITTWOE");
                            // The header value is tokenType and token joined with no separator
                            // added between them.
                            request = request.newBuilder().header("Authorization", tokenType + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            // Scalars comes before Gson, so String return types get the raw body; other types go
            // to Gson.
            apiService = new Retrofit.Builder()
                    .baseUrl("http://api.backend.example/")
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Turns what the server and the network answer into the app's own exceptions: an expired
     * token, an illegal request, an error status with the server's cause, a lost connection.
     */
    public <T> Observable<T> zalnolixHttp(Observable<T> observable) {
        // An exception thrown inside map becomes the stream's error and passes through translate
        // like a network failure. Expiry is checked first, so a result that is both expired and
        // illegal raises TokenExpiredException.
        return observable.map(result -> {
            if (result instanceof BaseProtocol) {
                if (((BaseProtocol) result).isTokenExpired()) {
                    throw new TokenExpiredException();
                }
                if (((BaseProtocol) result).isRequestIllegal()) {
                    throw new RequestIllegalException("请求非法");
                }
            }
            return result;
        }).onErrorResumeNext(throwable -> Observable.error(translate(throwable)));
    }

    /**
     * As above; the URL names the request in the log when it fails.
     */
    public <T> Observable<T> zalnolixHttp(Observable<T> observable, String url) {
        // Logs after translation, so the log shows the app's exception type together with the URL.
        return zalnolixHttp(observable).doOnError(throwable -> Log.w("BasePresenter", url + " : " + throwable));
    }

    private static Throwable translate(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // Any 401 becomes LoginInvalidException whatever its body says; any other status, such
            // as 500, becomes ResponseException carrying errorCause.
            if (httpException.code() == 401) {
                return new LoginInvalidException();
            }
            return new ResponseException(errorCause(httpException));
        }
        // Timeouts and lost connections arrive as IOException.
        if (throwable instanceof IOException) {
            return new NetworkConnectionException(throwable.getMessage());
        }
        return throwable;
    }

    /**
     * The error body's cause, message or msg, whichever the server filled; else the status line.
     */
    private static String errorCause(HttpException httpException) {
        try {
            // Any failure here falls to the catch: a body that is missing, not JSON, or not an
            // object. For {"cause":"","msg":"bad"}, cause is empty and message is absent, so "bad"
            // is returned.
            JsonObject body = new JsonParser().parse(httpException.response().errorBody().string()).getAsJsonObject();
            for (String name : new String[]{"cause", "message", "msg"}) {
                JsonElement element = body.get(name);
                if (element != null && !element.isJsonNull() && !TextUtils.isEmpty(element.getAsString())) {
                    return element.getAsString();
                }
            }
        } catch (Exception e) {
            // not a JSON error body
        }
        return httpException.getMessage();
    }

    public void subscribe(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    /**
     * Called by the screen when it closes: pending requests are dropped.
     */
    public void destroy() {
        // clear unsubscribes all the subscriptions but leaves the composite usable, so subscribe
        // still works afterwards.
        compositeSubscription.clear();
    }
}
