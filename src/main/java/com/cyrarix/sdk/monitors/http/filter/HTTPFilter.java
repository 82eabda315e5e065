package com.cyrarix.sdk.monitors.http.filter;

import com.cyrarix.sdk.monitors.http.HttpRequest;
import com.cyrarix.sdk.monitors.http.HttpResponse;

/**
 * Applied to captured traffic before it is sent. Returns the item (changed or not) to send, or
 * null to drop it.
 */
public interface HTTPFilter {
    HttpRequest filter(HttpRequest request);

    HttpResponse filter(HttpResponse response);
}
