package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.cache.Cache;
import com.cyrarix.sdk.core.cache.CacheException;

/**
 * Used when stop clears the cache. Success needs no action, and errors are reported through the
 * monitor.
 */
class ClearCallback implements Cache.Callback<Void> {

    final HttpMonitor monitor;

    ClearCallback(HttpMonitor monitor) {
        this.monitor = monitor;
    }

    public void onComplete(Void value) {
    }

    @Override
    public void onError(CacheException exception) {
        monitor.sendError(exception);
    }

    @Override
    public void onSuccess(Void value) {
        onComplete(value);
    }
}
