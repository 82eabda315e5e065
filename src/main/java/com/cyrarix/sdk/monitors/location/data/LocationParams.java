/*
 * Groups the numeric values of one fix under their Jackson names; courseBearing is stored as
 * bearing and written as course. The constructor is package-private, so only code in this package,
 * such as LocationData, can build an instance.
 */
package com.cyrarix.sdk.monitors.location.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LocationParams {

    LocationParams(Coordinate coordinate, double altitude, double horizontalAccuracy,
                          double verticalAccuracy, double speed, double courseBearing) {
        this.coordinate = coordinate;
        this.altitude = altitude;
        this.horizontalAccuracy = horizontalAccuracy;
        this.verticalAccuracy = verticalAccuracy;
        this.speed = speed;
        bearing = courseBearing;
    }

    @JsonProperty("coordinate")
    protected final Coordinate coordinate;

    @JsonProperty("altitude")
    protected final double altitude;

    @JsonProperty("horizontalAccuracy")
    protected final double horizontalAccuracy;

    @JsonProperty("verticalAccuracy")
    protected final double verticalAccuracy;

    @JsonProperty("speed")
    protected final double speed;

    @JsonProperty("course")
    protected final double bearing;
}
