package com.cyrarix.sdk.core.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a refused session start.
 */
public final class SessionError {
    @JsonProperty("reason")
    private Reason reason;

    public Reason getReason() {
        return reason;
    }

    public enum Reason {
        APP_NOT_FOUND,
        APP_LOCKED,
        INVALID_PARAMS,
        BILLING_REQUIRED,
        PLATFORM_MISMATCH,
        ENCRYPTION_REQUIRED,
        MISSING_SDK_PUBLIC_KEY,
        UNKNOWN
    }
}
