/*
 * Request shared-prefs.get-content for one preference file, given by name. It is answered with a
 * PreferenceFile itself rather than with a nested response class.
 */
package com.cyrarix.sdk.monitors.sharedprefs.request;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFile;
import com.fasterxml.jackson.annotation.JsonProperty;

@Request("shared-prefs.get-content")
public final class PreferenceGetContentRequest implements AnsRequest<PreferenceFile> {
    @JsonProperty("fileName")
    public String fileName;
}
