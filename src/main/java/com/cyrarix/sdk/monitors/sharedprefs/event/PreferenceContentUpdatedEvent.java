/*
 * Event named content-updated that carries the whole list of preference files, which Jackson
 * writes under the files key. The constructor keeps the list reference it is given.
 */
package com.cyrarix.sdk.monitors.sharedprefs.event;

import com.cyrarix.sdk.core.message.Event;
import com.cyrarix.sdk.monitors.sharedprefs.model.PreferenceFile;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Event("content-updated")
public final class PreferenceContentUpdatedEvent {

    @JsonProperty("files")
    public final List<PreferenceFile> files;

    public PreferenceContentUpdatedEvent(List<PreferenceFile> files) {
        this.files = files;
    }

}
