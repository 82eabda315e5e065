package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply carrying whether the file was uploaded, under the JSON key "success".
 */
@RequestResponse
public class UploadFileResponse {

    @JsonProperty("success")
    boolean success;

    public UploadFileResponse(boolean success) {
        this.success = success;
    }
}
