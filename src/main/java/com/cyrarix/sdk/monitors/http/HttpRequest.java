package com.cyrarix.sdk.monitors.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.msgpack.core.Preconditions;

/**
 * Captured request. Its header map is read-only, but the body array is shared with the caller, not
 * copied.
 */
public class HttpRequest {

    private final String uid;
    private final String url;
    private final String method;
    private final byte[] body;
    private final Map<String, String> headers;

    private HttpRequest(String uid,
                        String url,
                        String method,
                        Map<String, String> headers,
                        byte[] body) {
        this.uid = uid;
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Bodies are compared by content. uid, url, method and headers must be non-null here.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        if (!uid.equals(that.uid)) return false;
        if (!url.equals(that.url)) return false;
        if (!method.equals(that.method)) return false;
        if (!Arrays.equals(body, that.body)) return false;
        return headers.equals(that.headers);

    }

    @Override public int hashCode() {
        int result = uid.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + method.hashCode();
        result = 31 * result + Arrays.hashCode(body);
        result = 31 * result + headers.hashCode();
        return result;
    }

    @Override public String toString() {
        return "HttpRequest{" +
                "uid='" + uid + '\'' +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", body=" + Arrays.toString(body) +
                ", headers=" + headers +
                '}';
    }

    /**
     * Copy with only the body replaced. uid, url, method and headers carry over.
     */
    public HttpRequest withBody(byte[] body) {
        return newBuilder()
                .body(body)
                .build();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * The no-argument builder starts with empty headers and a null body. uid, url and method must
     * be set before build().
     */
    public static class Builder {

        private String uid;
        private String url;
        private String method;
        private byte[] body;
        private Map<String, String> headers;

        public Builder() {
            headers = new HashMap<>();
        }

        /**
         * Headers are copied into a new map, so edits here leave the source request unchanged.
         */
        public Builder(HttpRequest request) {
            uid = request.getUid();
            url = request.getUrl();
            method = request.getMethod();
            body = request.getBody();
            headers = new HashMap<>(request.getHeaders());
        }

        public Builder uid(String uid) {
            Preconditions.checkNotNull(uid, "uid can't be null");
            this.uid = uid;
            return this;
        }

        public Builder url(String url) {
            Preconditions.checkNotNull(url, "url can't be null");
            this.url = url;
            return this;
        }

        /**
         * Method and body are set together. The method must be non-null, while a null body is
         * accepted.
         */
        public Builder method(String method, byte[] body) {
            Preconditions.checkNotNull(method, "method can't be null");
            Preconditions.checkArgument(method.length() > 0, "method can't be empty");
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            Preconditions.checkNotNull(name, "name can't be null");
            Preconditions.checkNotNull(value, "value can't be null");
            headers.put(name, value);
            return this;
        }

        /**
         * Existing headers with the same names are overwritten.
         */
        public Builder addHeaders(Map<String, String> headers) {
            Preconditions.checkNotNull(headers, "headers can't be null");
            this.headers.putAll(headers);
            return this;
        }

        public Builder removeHeader(String name) {
            Preconditions.checkNotNull(name, "name can't be null");
            headers.remove(name);
            return this;
        }

        /**
         * Wraps the headers read-only. The body may still be null.
         */
        public HttpRequest build() {
            Preconditions.checkState(url != null, "url can't be null");
            Preconditions.checkState(uid != null, "uid can't be null");
            Preconditions.checkState(method != null, "method can't be null");
            return new HttpRequest(uid, url, method, Collections.unmodifiableMap(headers), body);
        }
    }
}
