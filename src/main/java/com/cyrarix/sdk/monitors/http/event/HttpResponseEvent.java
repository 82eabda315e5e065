package com.cyrarix.sdk.monitors.http.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.http.HttpResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A captured response with the key of the tracker that reported it. When bodyCached is true the
 * body was left out and waits in the cache for a GetBodyRequest.
 */
@Event("response")
public final class HttpResponseEvent {

    @JsonProperty("tracker")
    public final String tracker;

    @JsonProperty("response")
    public final HttpResponse response;

    @JsonProperty("bodyCached")
    public final boolean bodyCached;

    public HttpResponseEvent(String tracker, HttpResponse response, boolean bodyCached) {
        this.tracker = tracker;
        this.response = response;
        this.bodyCached = bodyCached;
    }
}
