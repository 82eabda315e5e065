package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply carrying whether the file was deleted, under the JSON key "success".
 */
@RequestResponse
public class DeleteFileResponse {

    @JsonProperty("success")
    boolean success;

    public DeleteFileResponse(boolean success) {
        this.success = success;
    }
}
