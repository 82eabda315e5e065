/*
 * Runs as the last step of FusedLocationTracker.stopMocking and passes the last known location,
 * read after mock mode is off, to deliverLocation. A null result, which means no fix is cached, is
 * dropped.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

class ResetLocationListener implements OnSuccessListener<Location> {
    ResetLocationListener(FusedLocationTracker owner) {
        this.owner = owner;
    }

    public void forwardLocation(Location location) {
        if (location != null) {
            owner.deliverLocation(location);
        }
    }

    @Override
    public void onSuccess(Location location) {
        forwardLocation(location);
    }

    final FusedLocationTracker owner;
}
