/*
 * Pairs a raw preference value with its PreferenceType tag. The @JsonCreator constructor lets
 * Jackson rebuild it from the data and type properties of an incoming message.
 */
package com.cyrarix.sdk.monitors.sharedprefs.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class PreferenceValue {

    @JsonProperty("data")
    public final Object data;

    @JsonProperty("type")
    public final PreferenceType type;

    @JsonCreator
    public PreferenceValue(@JsonProperty("data") Object data,
                           @JsonProperty("type") PreferenceType type) {
        this.data = data;
        this.type = type;
    }

}
