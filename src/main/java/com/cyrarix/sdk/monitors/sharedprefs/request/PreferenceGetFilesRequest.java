/*
 * Request shared-prefs.get-files, which takes no parameters. Its reply, GetFilesResponse, wraps
 * the list of preference files under the files key, and the constructor keeps the list reference
 * it is given.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFile;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Request("shared-prefs.get-files")
public final class PreferenceGetFilesRequest implements AnsRequest<PreferenceGetFilesRequest.GetFilesResponse> {

    @RequestResponse
    public static final class GetFilesResponse {
        @JsonProperty("files")
        public final List<PreferenceFile> files;

        public GetFilesResponse(List<PreferenceFile> files) {
            this.files = files;
        }
    }
}
