/*
 * Checked exception for a failed session start. It holds the reason parsed from the server's error
 * body and the HTTP status code in public final fields for callers to branch on, plus an optional
 * cause.
 */
package com.cyrarix.sdk.core.rest;

import com.cyrarix.sdk.core.rest.model.SessionError;

public class SessionStartException extends Exception {
    public final SessionError.Reason reason;
    public final int code;

    public SessionStartException(SessionError.Reason reason, int code) {
        this(reason, code, null);
    }

    public SessionStartException(SessionError.Reason reason, int code, Throwable cause) {
        super(cause);
        this.reason = reason;
        this.code = code;
    }
}
