/*
 * Unchecked exception for a rejected request, built with or without a message.
 */
package com.quararex.diandians.newProject.http.exception;

public class RequestIllegalException extends RuntimeException {

    public RequestIllegalException() {
        super();
    }

    public RequestIllegalException(final String message) {
        super(message);
    }

}
