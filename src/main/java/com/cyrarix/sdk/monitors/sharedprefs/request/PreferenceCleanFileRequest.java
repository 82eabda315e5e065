/*
 * Request shared-prefs.clean-file that names one preference file by fileName. The field is public
 * and not final, so it is set from the decoded message. The nested CleanFileResponse is the reply
 * type, and it carries that file name back.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.clean-file")
public final class PreferenceCleanFileRequest implements AnsRequest<PreferenceCleanFileRequest.CleanFileResponse> {

    @JsonProperty("fileName")
    public String fileName;

    @RequestResponse
    public static final class CleanFileResponse {
        @JsonProperty("fileName")
        public final String fileName;

        public CleanFileResponse(String fileName) {
            this.fileName = fileName;
        }
    }
}
