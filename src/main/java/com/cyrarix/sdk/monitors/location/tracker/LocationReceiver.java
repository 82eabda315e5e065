package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

/**
 * Receives what a LocationTracker learns: each new location and each change of availability.
 */
public interface LocationReceiver {
    void onLocationUpdated(Location location);

    void onLocationAvailability(boolean available);
}
