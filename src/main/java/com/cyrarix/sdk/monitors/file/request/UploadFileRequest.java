package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.UploadFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Writes content into a new file at path.
 */
@Request("file-system.upload")
public final class UploadFileRequest implements AnsRequest<UploadFileResponse> {
    @JsonProperty("path")
    public String path;

    @JsonProperty("content")
    public byte[] content;
}
