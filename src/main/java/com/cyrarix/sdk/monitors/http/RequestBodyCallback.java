package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheException;
import com.cyrarix.sdk.monitors.http.event.HttpRequestEvent;

/**
 * Sends the request event only after the body is cached, with an empty body and true. A failed
 * save sends an error and no event.
 */
class RequestBodyCallback implements Cache.Callback<String> {

    final HttpMonitor monitor;
    final HttpRequest request;

    RequestBodyCallback(HttpMonitor monitor, HttpRequest request) {
        this.monitor = monitor;
        this.request = request;
    }

    public void onRequestBodySaved(String key) {
        HttpRequest truncated = request.withBody(new byte[0]);
        monitor.sendEvent(new HttpRequestEvent(truncated, true));
    }

    @Override
    public void onError(CacheException exception) {
        monitor.sendError(exception);
    }

    @Override
    public void onSuccess(String value) {
        onRequestBodySaved(value);
    }
}
