// Stand-in for Google Play services' LocationCallback (play-services-location): told of each location
// and of each change of availability that FusedLocationProviderClient passes on.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
