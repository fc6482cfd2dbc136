/*
 * Unchecked exception whose message is the error cause the server sent back.
 */
package com.quararex.diandians.newProject.http.exception;

/**
 * The server answered with an error status; the message is the cause it gave.
 */
public class ResponseException extends RuntimeException {

    public ResponseException(String message) {
        super(message);
    }
}
