package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply carrying whether the file was renamed, under the JSON key "success".
 */
@RequestResponse
public class RenameFileResponse {

    @JsonProperty("success")
    boolean success;

    public RenameFileResponse(boolean success) {
        this.success = success;
    }
}
