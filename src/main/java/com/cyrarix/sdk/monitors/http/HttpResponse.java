package com.cyrarix.sdk.monitors.http;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.msgpack.core.Preconditions;

/**
 * Captured response linked to its request by requestUid. A null or empty error or body is left out
 * of JSON.
 */
public class HttpResponse {

    private final String requestUid;
    private final Integer code;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final String error;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final byte[] body;
    private final Map<String, String> headers;
    private final Long tookMs;

    private HttpResponse(String requestUid,
                         Integer code, String error,
                         byte[] body,
                         Map<String, String> headers,
                         Long tookMs) {
        this.requestUid = requestUid;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
        this.tookMs = tookMs;
    }

    public String getRequestUid() {
        return requestUid;
    }

    public Integer getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Long getTookMs() {
        return tookMs;
    }

    /**
     * Relies on code and tookMs being non-null, which build() ensures by defaulting both to 0.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpResponse that = (HttpResponse) o;

        if (!code.equals(that.code)) return false;
        if (!tookMs.equals(that.tookMs)) return false;
        if (!requestUid.equals(that.requestUid)) return false;
        if (error != null ? !error.equals(that.error) : that.error != null) return false;
        if (!Arrays.equals(body, that.body)) return false;
        return headers.equals(that.headers);

    }

    @Override public int hashCode() {
        int result = requestUid.hashCode();
        result = 31 * result + code.hashCode();
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(body);
        result = 31 * result + headers.hashCode();
        // Folds the 64-bit duration into an int with the same mixing that Long.hashCode uses.
        result = 31 * result + (int) (tookMs ^ (tookMs >>> 32));
        return result;
    }

    @Override public String toString() {
        return "HttpResponse{" +
                "requestUid='" + requestUid + '\'' +
                ", code=" + code +
                ", error='" + error + '\'' +
                ", body=" + Arrays.toString(body) +
                ", headers=" + headers +
                ", tookMs=" + tookMs +
                '}';
    }

    /**
     * Copy with only the body replaced. The body callbacks use it to send events without the
     * cached bytes.
     */
    public HttpResponse withBody(byte[] body) {
        return newBuilder()
                .body(body)
                .build();
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {

        private String requestUid;
        private Integer code;
        private String error;
        private Map<String, String> headers;
        private byte[] body;
        private Long tookMs;

        /**
         * Starts with empty headers and a zero-length body, so a response built without body()
         * carries an empty array, not null.
         */
        public Builder() {
            headers = new HashMap<>();
            body = new byte[0];
        }

        private Builder(HttpResponse response) {
            requestUid = response.getRequestUid();
            code = response.getCode();
            error = response.getError();
            headers = new HashMap<>(response.getHeaders());
            body = response.getBody();
            tookMs = response.getTookMs();
        }

        public Builder requestUid(String requestUid) {
            Preconditions.checkNotNull(requestUid, "requestUid can't be null");
            this.requestUid = requestUid;
            return this;
        }

        /**
         * A null argument throws on unboxing. Leave code unset instead to get 0.
         */
        public Builder code(Integer code) {
            Preconditions.checkState(code >= 0, "code < 0: " + code);
            this.code = code;
            return this;
        }

        public Builder error(String error) {
            this.error = error;
            return this;
        }

        public Builder addHeaders(Map<String, String> headers) {
            Preconditions.checkNotNull(headers, "headers can't be null");
            this.headers.putAll(headers);
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        /**
         * A null argument throws on unboxing. An unset duration becomes 0 in build().
         */
        public Builder tookMs(Long tookMs) {
            Preconditions.checkState(tookMs >= 0, "tookMs < 0: " + tookMs);
            this.tookMs = tookMs;
            return this;
        }

        /**
         * An unset code or tookMs becomes 0, and error stays null.
         */
        public HttpResponse build() {
            Preconditions.checkState(requestUid != null, "requestUid can't be null");
            return new HttpResponse(requestUid, code != null ? code : 0, error, body,
                    Collections.unmodifiableMap(headers), tookMs != null ? tookMs : 0);
        }
    }
}
