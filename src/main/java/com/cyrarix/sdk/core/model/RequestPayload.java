/*
 * Pairs a numeric request id with typed request data. Jackson maps the fields to the keys "id" and
 * "data", and the Jackson codec reads those keys under "payload" when it decodes a request.
 */
package com.cyrarix.sdk.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestPayload<T> {
    @JsonProperty("id")
    private int requestId;
    @JsonProperty("data")
    private T data;

    public RequestPayload(int requestId, T data) {
        this.requestId = requestId;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getRequestId() {
        return requestId;
    }
}
