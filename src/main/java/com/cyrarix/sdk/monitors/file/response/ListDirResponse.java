package com.cyrarix.sdk.monitors.file.response;

import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.file.info.FileInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Reply listing entries under the "files" key. The list is stored as given, not copied.
 */
@RequestResponse
public class ListDirResponse {

    @JsonProperty("files")
    private final List<FileInfo> files;

    public ListDirResponse(List<FileInfo> files) {
        this.files = files;
    }
}
