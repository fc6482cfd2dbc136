package com.quararex.diandians.newProject.http.exception;

import android.content.res.Resources;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Creates error messages depending on the exception type.
 */
public class ErrorMessageFactory {

    /**
     * Creates a String representing an error message.
     *
     * @param exception An exception used as a condition to retrieve
     *                  the correct error message.
     * @return {@link String} an error message.
     */
    public static String create(Exception exception) {
        // All three connectivity failures collapse to one fixed Chinese message, hiding the
        // underlying cause.
        if (exception instanceof NetworkConnectionException || exception instanceof UnknownHostException
                || exception instanceof SocketTimeoutException) {
            return "网络异常，请检查您的网络...";
        } else if (exception instanceof Resources.NotFoundException) {
            // Every other branch returns the raw exception message, which may be null.
            return exception.getMessage();
        } else if (exception instanceof HttpException) {
            return exception.getMessage();
        } else if (exception instanceof ResponseException) {
            return exception.getMessage();
        } else {
            return exception.getMessage();
        }
    }
}
