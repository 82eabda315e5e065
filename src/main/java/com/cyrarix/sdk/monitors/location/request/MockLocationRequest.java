/*
 * Holds a mock fix decoded from the location-monitor.enable-mock message and turns it into an
 * Android Location for a given provider. createMockLocation copies the fields, parses the
 * timestamp string back to epoch milliseconds and tags the extras with MOCK_ID. That tag lets
 * LocationData and FusedLocationTracker recognize the fix later. Fields that exist only on newer
 * API levels are set only when the device supports them.
 */
package com.cyrarix.sdk.monitors.location.request;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.cyrarix.sdk.core.message.AnsRequest;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestResponse;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Request("location-monitor.enable-mock")
public class MockLocationRequest implements AnsRequest<MockLocationRequest.Response> {

    /**
     * Extras key shared with LocationData and FusedLocationTracker.deliverLocation. If the key is
     * present at all, LocationData marks the fix as mocked.
     */
    public static final String MOCK_ID = "mockID";

    @JsonProperty("mockID")
    public String mockProviderId;
    @JsonProperty("longitude")
    public float lng;
    @JsonProperty("latitude")
    public float lat;
    /**
     * Expected in the pattern yyyy-MM-dd HH:mm:ss Z, the same one LocationData writes.
     */
    @JsonProperty("timestamp")
    public String date;
    @JsonProperty("horizontalAccuracy")
    public float horizontalAccuracy;
    @JsonProperty("verticalAccuracy")
    public float verticalAccuracy; // Only used on Android 8.0 and later
    @JsonProperty("course")
    public float bearing;
    @JsonProperty("speed")
    public float speed;
    @JsonProperty("altitude")
    public float altitude;

    // These properties available only in Android O and later
    public final float DEFAULT_BEARING_ACCURACY_DEGREES = 0.1f;
    public final float DEFAULT_SPEED_ACCURACY_METERS_PER_SECOND = 0.01f;

    /**
     * Any failure, including a null or malformed string, is logged and falls back to the current
     * time, so every mock fix gets a timestamp.
     */
    private long parseDate(String stringDate) {
        try {
            @SuppressLint("SimpleDateFormat")
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
            Date date = format.parse(stringDate);
            return date.getTime();
        } catch (Exception e) {
            CyrarixLogger.d("Cannot parse request timestamp.");
            CyrarixLogger.e(e);
            return System.currentTimeMillis();
        }
    }

    /**
     * Each call builds a new Location, and ManagerLocationTracker calls it once per provider. The
     * float fields widen to double for latitude, longitude and altitude.
     */
    public Location createMockLocation(String provider) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(horizontalAccuracy);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setTime(parseDate(date));
        Bundle bundle = new Bundle();
        // The key is written even when mockProviderId is null, so containsKey still reports the
        // fix as mocked.
        bundle.putString(MOCK_ID, mockProviderId);
        location.setExtras(bundle);
        // These setters exist only from API 26. Bearing accuracy and speed accuracy use the fixed
        // defaults declared above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            location.setVerticalAccuracyMeters(verticalAccuracy);
            location.setBearingAccuracyDegrees(DEFAULT_BEARING_ACCURACY_DEGREES);
            location.setSpeedAccuracyMetersPerSecond(DEFAULT_SPEED_ACCURACY_METERS_PER_SECOND);
        }
        // From API 17, setTestProviderLocation rejects a location that is not complete, and a
        // complete location must include the elapsed-realtime stamp set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        }
        return location;
    }

    @RequestResponse
    public static class Response {
        public Response(boolean status) {
            this.status = status;
        }

        @JsonProperty("success")
        boolean status;
    }
}
