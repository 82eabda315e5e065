package com.cyrarix.sdk.monitors.sharedprefs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One preference file by name, with all its entries.
 */
public final class PreferenceFile {
    @JsonProperty("name")
    public final String name;

    @JsonProperty("entries")
    public final List<PreferenceEntry> entries;

    public PreferenceFile(String name, List<PreferenceEntry> entries) {
        this.name = name;
        this.entries = entries;
    }
}
