package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply carrying the whole file under the JSON key "content".
 */
@RequestResponse
public class DownloadFileResponse {

    @JsonProperty("content")
    byte[] content;

    public DownloadFileResponse(byte[] content) {
        this.content = content;
    }
}
