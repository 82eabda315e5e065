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
}
