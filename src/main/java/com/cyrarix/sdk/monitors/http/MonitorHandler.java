package com.cyrarix.sdk.monitors.http;

import com.cyrarix.sdk.core.util.CyrarixLogger;

/**
 * Passes observer calls to the monitor and logs any Throwable, so monitor failures never reach the
 * traffic code that reported them.
 */
class MonitorHandler implements HttpHandler {

    final HttpMonitor monitor;

    MonitorHandler(HttpMonitor monitor) {
        this.monitor = monitor;
    }

    @Override public void request(String key, HttpRequest httpRequest) {
        try {
            monitor.handleRequest(key, httpRequest);
        } catch (Throwable e) {
            CyrarixLogger.e(e);
        }
    }

    @Override public void response(String key, HttpResponse response) {
        try {
            monitor.handleResponse(key, response);
        } catch (Throwable e) {
            CyrarixLogger.e(e);
        }
    }
}
