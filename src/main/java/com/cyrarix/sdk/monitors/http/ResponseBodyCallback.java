package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheException;
import com.cyrarix.sdk.monitors.http.event.HttpResponseEvent;

/**
 * Sends the response event after the body is cached, with an empty body and true. trackerKey holds
 * the tracker key from handleResponse.
 */
class ResponseBodyCallback implements Cache.Callback<String> {

    final HttpMonitor monitor;
    final HttpResponse response;
    final String trackerKey;

    ResponseBodyCallback(HttpMonitor monitor, HttpResponse response, String trackerKey) {
        this.monitor = monitor;
        this.response = response;
        this.trackerKey = trackerKey;
    }

    public void onResponseBodySaved(String key) {
        HttpResponse truncated = response.withBody(new byte[0]);
        monitor.sendEvent(new HttpResponseEvent(trackerKey, truncated, true));
    }


    @Override
    public void onError(CacheException exception) {
        monitor.sendError(exception);
    }

    @Override
    public void onSuccess(String value) {
        onResponseBodySaved(value);
    }
}
