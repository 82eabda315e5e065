package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.DownloadFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("file-system.download")
public final class DownloadFileRequest implements AnsRequest<DownloadFileResponse> {
    @JsonProperty("path")
    public String path;
}
