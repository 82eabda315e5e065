package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.GetSizeResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("file-system.get-size")
public final class GetSizeRequest implements AnsRequest<GetSizeResponse> {
    @JsonProperty("path")
    public String path;
}
