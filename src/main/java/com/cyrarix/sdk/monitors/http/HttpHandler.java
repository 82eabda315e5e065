package com.cyrarix.sdk.monitors.http;

/**
 * Receives the requests and responses that trackers report, under the tracker's key.
 */
interface HttpHandler {
    void request(String key, HttpRequest request);

    void response(String key, HttpResponse response);
}
