// Stand-in for Google Play services' LocationRequest (play-services-location): how often the
// platform's providers are asked for a location, how many are wanted and how exact they must be.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 60 * 60 * 1000;
    int priority = 102;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    // The platform providers give no update faster than the interval, so this lower bound always holds.
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    // Updates are never batched here, so there is no wait to bound.
    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }
}
