package com.cyrarix.sdk.monitors.file.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.file.response.RenameFileResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Renames the file at path to name, in the same directory.
 */
@Request("file-system.rename")
public final class RenameFileRequest implements AnsRequest<RenameFileResponse> {
    @JsonProperty("path")
    public String path;

    @JsonProperty("name")
    public String name;
}
