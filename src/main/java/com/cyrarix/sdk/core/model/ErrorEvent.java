package com.cyrarix.sdk.core.model;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An error that a monitor reports, sent as "<monitorId>.error".
 */
@Event("error")
public final class ErrorEvent {
    @JsonProperty("message")
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
