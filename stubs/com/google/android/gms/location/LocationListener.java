// Stand-in for Google Play services' LocationListener (play-services-location): told of each location
// that LocationServices.FusedLocationApi passes on.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
