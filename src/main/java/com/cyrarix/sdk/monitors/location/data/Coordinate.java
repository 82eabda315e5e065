/*
 * Holds one immutable latitude and longitude pair, which Jackson writes under the names latitude
 * and longitude.
 */
package com.cyrarix.sdk.monitors.location.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Coordinate {

    Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @JsonProperty("latitude")
    protected final double lat;

    @JsonProperty("longitude")
    protected final double lng;
}
