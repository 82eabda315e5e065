/*
 * Turns an Android Location into a snapshot that Jackson can serialize: a LocationParams block, a
 * formatted timestamp, a mocked flag and the mock id. Subclasses must call this constructor,
 * because every field is final and is set only there.
 */
package com.cyrarix.sdk.monitors.location.data;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class LocationData {

    public LocationData(Location location) {
        // Vertical accuracy exists only from API 26 (O), so older devices always report 0 for it.
        locationParams = new LocationParams(new Coordinate(location.getLatitude(), location.getLongitude()),
                location.getAltitude(),
                location.getAccuracy(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? location.getVerticalAccuracyMeters() : 0,
                location.getSpeed(),
                location.getBearing());

        time = parseTime(location.getTime());
        Bundle extras = location.getExtras();
        if (extras != null) {
            mockId = extras.getString(MockLocationRequest.MOCK_ID);
            // A fix counts as mocked if its extras contain the MOCK_ID key written by
            // MockLocationRequest.createMockLocation, even when the stored id is null. It also
            // counts as mocked if the mockLocation boolean extra is true.
            isMocked = extras.containsKey(MockLocationRequest.MOCK_ID) ||
                    extras.getBoolean("mockLocation", false);
        } else {
            mockId = null;
            isMocked = false;
        }
    }

    /**
     * Formats epoch milliseconds with the default locale and time zone, for example as 2020-01-31
     * 14:05:09 +0100. MockLocationRequest.parseDate reads the same pattern back.
     */
    private String parseTime(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
        return simpleDateFormat.format(new Date(timestamp));
    }

    @JsonProperty("location")
    protected final LocationParams locationParams;

    @JsonProperty("timestamp")
    protected final String time;

    @JsonProperty("mock")
    protected final boolean isMocked;

    @JsonProperty("mockID")
    protected final String mockId;

}
