/*
 * Adapts LocationManager callbacks for ManagerLocationTracker. New fixes go through
 * deliverLocation, and a provider being enabled or disabled is reported to the current receiver as
 * availability true or false.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class ProviderLocationListener implements LocationListener {
    ProviderLocationListener(ManagerLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.deliverLocation(location);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // The provider name is not checked, so any provider change is reported to the receiver.
        if (owner.receiver != null) {
            owner.receiver.onLocationAvailability(true);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (owner.receiver != null) {
            owner.receiver.onLocationAvailability(false);
        }
    }

    /**
     * Status changes are ignored, and from API 29 the platform no longer calls this method.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    final ManagerLocationTracker owner;
}
