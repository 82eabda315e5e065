/*
 * Request shared-prefs.get-value for the key property within the fileName preference file. The
 * reply, GetValueResponse, returns the file name and the key together with the value. The value is
 * wrapped as a PreferenceValue, so its type tag goes with it.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.get-value")
public final class PreferenceGetValueRequest implements AnsRequest<PreferenceGetValueRequest.GetValueResponse> {
    @JsonProperty("fileName")
    public String fileName;

    @JsonProperty("key")
    public String key;

    public static final class GetValueResponse {

        @JsonProperty("fileName")
        public String fileName;

        @JsonProperty("key")
        public final String key;

        @JsonProperty("value")
        public final PreferenceValue value;

        public GetValueResponse(String fileName, String key, PreferenceValue value) {
            this.fileName = fileName;
            this.key = key;
            this.value = value;
        }
    }
}
