package com.cyrarix.sdk.monitors.environment.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.environment.request.GetEnvironmentInfoResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The environment snapshot sent when the monitor starts; null when it could not be read.
 */
@Event("env-info")
public final class EnvironmentEvent {

    @JsonProperty("info")
    public final GetEnvironmentInfoResponse info;

    public EnvironmentEvent(GetEnvironmentInfoResponse info) {
        this.info = info;
    }
}
