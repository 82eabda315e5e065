/*
 * Event named remove-value that reports which key was taken out of which preference file, written
 * by Jackson as fileName and key.
 */
package com.cyrarix.sdk.monitors.sharedprefs.event;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

@Event("remove-value")
public final class PreferenceRemovedEvent {

    @JsonProperty("fileName")
    public final String fileName;

    @JsonProperty("key")
    public final String key;

    public PreferenceRemovedEvent(String fileName, String key) {
        this.fileName = fileName;
        this.key = key;
    }
}
