package com.cyrarix.sdk.core.rest;

/**
 * The start request could not be written or the reply could not be read.
 */
public class SessionException extends InternalSessionException {
    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
