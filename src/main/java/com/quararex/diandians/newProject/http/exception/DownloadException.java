/*
 * Unchecked exception for download failures that carries only a message.
 */
package com.quararex.diandians.newProject.http.exception;

public class DownloadException extends RuntimeException {
    public DownloadException(String message) {
        super(message);
    }
}
