/*
 * Base RxJava subscriber that routes each reply into one of four callbacks: success, failure,
 * network failure and lost login. onNext checks a reply body for an expired token before it calls
 * onSuccess. onError sorts the throwable by type and uses ErrorMessageFactory to turn exceptions
 * into the text it passes on. onLoginInvalid falls back to onFailure, so a subclass that does not
 * override it shows a lost login as an ordinary failure.
 */
package com.quararex.diandians.newProject.http.subscriber;

import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.exception.ErrorMessageFactory;
import com.quararex.diandians.newProject.http.exception.LoginInvalidException;
import com.quararex.diandians.newProject.http.exception.NetworkConnectionException;
import com.quararex.diandians.newProject.http.exception.TokenExpiredException;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Sorts the answer of a request into success, failure, network failure and expired login.
 */
public abstract class BKSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        // A reply can arrive normally and still report an expired token; that reply goes to
        // onLoginInvalid and onSuccess is skipped.
        if (t instanceof BaseProtocol && ((BaseProtocol) t).isTokenExpired()) {
            onLoginInvalid(new LoginInvalidException().getMessage());
            return;
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Either login exception type or an HTTP 401 counts as a lost login; an HttpException with
        // any other status skips the network branch and reaches onFailure.
        if (e instanceof LoginInvalidException || e instanceof TokenExpiredException
                || (e instanceof HttpException && ((HttpException) e).code() == 401)) {
            onLoginInvalid(new LoginInvalidException().getMessage());
        } else if (e instanceof NetworkConnectionException || (e instanceof IOException && !(e instanceof HttpException))) {
            onNetworkFailure(ErrorMessageFactory.create(new NetworkConnectionException()));
        } else if (e instanceof Exception) {
            onFailure(ErrorMessageFactory.create((Exception) e));
        } else {
            // Only non-Exception throwables get here, and their own message is passed on, which
            // may be null.
            onFailure(e.getMessage());
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String msg);

    protected abstract void onNetworkFailure(String message);

    protected void onLoginInvalid(String message) {
        onFailure(message);
    }
}
