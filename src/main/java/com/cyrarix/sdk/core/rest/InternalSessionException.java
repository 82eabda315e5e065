package com.cyrarix.sdk.core.rest;

/**
 * A failure on the SDK's side of a session start; it disables the library.
 */
public class InternalSessionException extends Exception {
    public InternalSessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
