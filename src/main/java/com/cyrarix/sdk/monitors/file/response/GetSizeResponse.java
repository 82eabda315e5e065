package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply carrying one size value under the JSON key "size".
 */
@RequestResponse
public class GetSizeResponse {

    @JsonProperty("size")
    long size;

    public GetSizeResponse(long size) {
        this.size = size;
    }
}
