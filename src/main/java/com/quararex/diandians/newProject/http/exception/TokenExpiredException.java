/*
 * Unchecked exception with no message or fields; its type alone signals expiry.
 */
package com.quararex.diandians.newProject.http.exception;

public class TokenExpiredException extends RuntimeException {
}
