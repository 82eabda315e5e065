package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.DeleteFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("file-system.delete")
public final class DeleteFileRequest implements AnsRequest<DeleteFileResponse> {
    @JsonProperty("path")
    public String path;
}
