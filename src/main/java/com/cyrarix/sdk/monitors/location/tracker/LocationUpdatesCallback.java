/*
 * Passes fused-provider callbacks to FusedLocationTracker. Availability changes go straight to the
 * current receiver, and the newest fix of each result goes through deliverLocation, which may tag
 * it as mocked.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class LocationUpdatesCallback extends LocationCallback {
    LocationUpdatesCallback(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        super.onLocationAvailability(availability);

        // The receiver is read from the tracker on every call, so attaching or detaching takes
        // effect on the next callback.
        if (owner.receiver != null) {
            owner.receiver.onLocationAvailability(availability.isLocationAvailable());
        }
    }

    @Override
    public void onLocationResult(LocationResult result) {
        super.onLocationResult(result);
        owner.deliverLocation(result.getLastLocation());
    }

    final FusedLocationTracker owner;
}
