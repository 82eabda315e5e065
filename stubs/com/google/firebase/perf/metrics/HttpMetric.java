// Stand-in for Firebase Performance Monitoring's HttpMetric: keeps what it is given and logs the
// request's figures to android.util.Log when stopped.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpMetric {
    private final String url;
    private final String method;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startMillis;
    private int responseCode;
    private long requestPayloadSize;
    private long responsePayloadSize;

    public HttpMetric(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void stop() {
        Log.i("FirebasePerformance", method + " " + url + " -> " + responseCode + " in "
                + (System.currentTimeMillis() - startMillis) + " ms, sent " + requestPayloadSize
                + " B, received " + responsePayloadSize + " B " + attributes);
    }

    public void setHttpResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setRequestPayloadSize(long bytes) {
        this.requestPayloadSize = bytes;
    }

    public void setResponsePayloadSize(long bytes) {
        this.responsePayloadSize = bytes;
    }

    public void putAttribute(String name, String value) {
        attributes.put(name, value);
    }
}
