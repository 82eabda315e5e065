package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.ListDirResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("file-system.list-dir")
public final class ListDirRequest implements AnsRequest<ListDirResponse> {
    @JsonProperty("path")
    public String path;
}
