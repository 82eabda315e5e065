/*
 * One key of a preference file with its typed value, serialized as key and value. Its toString
 * labels the key preferenceKey; this changes only log text, not the JSON.
 */
package com.cyrarix.sdk.monitors.sharedprefs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class PreferenceEntry {
    @JsonProperty("key")
    public final String key;

    @JsonProperty("value")
    public final PreferenceValue value;

    public PreferenceEntry(String key, PreferenceValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "{" +
                "preferenceKey='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
