/*
 * A result record for a request, serialized by Jackson under the keys requestId, success, data and
 * error. The class has no getters, so the JsonProperty annotations are what expose the private
 * fields to serialization.
 */
package com.cyrarix.sdk.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseEnvelope {
    @JsonProperty("requestId")
    private final int requestId;
    @JsonProperty("success")
    private final boolean success;
    @JsonProperty("data")
    private final Object data;
    @JsonProperty("error")
    private final String error;

    public ResponseEnvelope(int requestId, boolean success, Object data, String error) {
        this.requestId = requestId;
        this.success = success;
        this.data = data;
        this.error = error;
    }
}
