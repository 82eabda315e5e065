package com.cyrarix.sdk.monitors.sharedprefs.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PreferenceType {

    BOOLEAN("boolean"),

    INTEGER("integer"),

    STRING("string"),

    FLOAT("float"),

    LONG("long"),

    STRING_SET("string-set");

    @JsonValue
    public final String label;

    PreferenceType(String label) {
        this.label = label;
    }

    /**
     * The label, so that the codec, which reads and writes enums by toString, takes back the
     * label it sends.
     */
    @Override
    public String toString() {
        return label;
    }
}
