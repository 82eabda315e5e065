/*
 * Request shared-prefs.delete-value that names a preference file and a key. The Java field
 * preferenceKey maps to the key property. Its DeleteResponse is the type argument of AnsRequest
 * and carries both the file name and the key back under the same property names.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.delete-value")
public final class PreferenceDeleteRequest implements AnsRequest<PreferenceDeleteRequest.DeleteResponse> {

    @JsonProperty("fileName")
    public String fileName;

    @JsonProperty("key")
    public String preferenceKey;

    @RequestResponse
    public static final class DeleteResponse {
        @JsonProperty("fileName")
        public final String fileName;

        @JsonProperty("key")
        public final String preferenceKey;

        public DeleteResponse(String fileName, String preferenceKey) {
            this.fileName = fileName;
            this.preferenceKey = preferenceKey;
        }
    }
}
