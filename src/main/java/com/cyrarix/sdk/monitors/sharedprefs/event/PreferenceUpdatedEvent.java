/*
 * Event named update-value that carries a preference file name, a key and the new typed value. The
 * Java field preferenceKey is written as key in the JSON, so renaming the field does not change
 * the message.
 */
package com.cyrarix.sdk.monitors.sharedprefs.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceValue;
import com.fasterxml.jackson.annotation.JsonProperty;

@Event("update-value")
public final class PreferenceUpdatedEvent {

    @JsonProperty("fileName")
    public final String fileName;

    @JsonProperty("key")
    public final String preferenceKey;

    @JsonProperty("value")
    public final PreferenceValue value;

    public PreferenceUpdatedEvent(String fileName, String preferenceKey, PreferenceValue value) {
        this.fileName = fileName;
        this.preferenceKey = preferenceKey;
        this.value = value;
    }

}
