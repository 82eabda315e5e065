package com.cyrarix.sdk.monitors.http;

/**
 * Per-request forwarder that passes requests and responses, under its own key, to the handler set
 * by HttpMonitorObserver.
 */
public final class HttpTracker {

    private final String key;
    private HttpHandler handler;

    private HttpTracker(String key) {
        this.key = key;
    }

    public static HttpTracker create(String key) {
        return new HttpTracker(key);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpTracker that = (HttpTracker) o;

        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        return handler != null ? handler.equals(that.handler) : that.handler == null;

    }

    @Override public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (handler != null ? handler.hashCode() : 0);
        return result;
    }

    /**
     * Does nothing until setHandler has been called. Trackers from getTracker always have one.
     */
    public void track(HttpRequest request) {
        if (handler != null) {
            handler.request(key, request);
        }
    }

    public void track(HttpResponse response) {
        if (handler != null) {
            handler.response(key, response);
        }
    }

    void setHandler(HttpHandler handler) {
        this.handler = handler;
    }
}
