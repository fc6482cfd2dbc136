package com.quararex.diandians.newProject.http.exception;

/**
 * Exception thrown by the application when there is a network connection exception.
 */
public class NetworkConnectionException extends RuntimeException {

    /**
     * Unchecked, so it can be thrown inside stream operators and reach ErrorMessageFactory.
     */
    public NetworkConnectionException() {
        super();
    }

    public NetworkConnectionException(final String message) {
        super(message);
    }

}
