/*
 * Request shared-prefs.set-value that carries a file name, a key and a typed PreferenceValue.
 * Jackson decodes the value through its @JsonCreator constructor, so both data and type come from
 * the message. SetValueResponse, the reply type, returns the file name, key and value under the
 * same property names.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.set-value")
public final class PreferenceSetValueRequest implements AnsRequest<PreferenceSetValueRequest.SetValueResponse> {

    @JsonProperty("fileName")
    public String fileName;

    @JsonProperty("key")
    public String key;

    @JsonProperty("value")
    public PreferenceValue value;

    @RequestResponse
    public static final class SetValueResponse {

        @JsonProperty("fileName")
        public final String fileName;

        @JsonProperty("key")
        public final String key;

        @JsonProperty("value")
        public final PreferenceValue value;

        public SetValueResponse(String fileName, String key, PreferenceValue value) {
            this.fileName = fileName;
            this.key = key;
            this.value = value;
        }
    }
}
