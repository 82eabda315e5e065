/*
 * Request shared-prefs.delete-file that names one preference file by fileName. The field is public
 * and not final, so it is set from the decoded message. The nested DeleteFileResponse is the reply
 * type, and it carries the file name back.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.delete-file")
public final class PreferenceDeleteFileRequest implements AnsRequest<PreferenceDeleteFileRequest.DeleteFileResponse> {

    @JsonProperty("fileName")
    public String fileName;

    @RequestResponse
    public static final class DeleteFileResponse {
        @JsonProperty("fileName")
        public final String fileName;

        public DeleteFileResponse(String fileName) {
            this.fileName = fileName;
        }
    }
}
