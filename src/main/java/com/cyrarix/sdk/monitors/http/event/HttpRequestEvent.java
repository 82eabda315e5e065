package com.cyrarix.sdk.monitors.http.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A captured request. When bodyCached is true the body was left out and waits in the cache for a
 * GetBodyRequest.
 */
@Event("request")
public final class HttpRequestEvent {

    @JsonProperty("request")
    public final HttpRequest request;

    @JsonProperty("bodyCached")
    public final boolean bodyCached;

    public HttpRequestEvent(HttpRequest request, boolean bodyCached) {
        this.request = request;
        this.bodyCached = bodyCached;
    }
}
