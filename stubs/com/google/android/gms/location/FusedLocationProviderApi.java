// Stand-in for Google Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi):
// location updates for a GoogleApiClient, through the same LocationManager relay as
// FusedLocationProviderClient, delivered on the calling thread's looper.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new FusedLocationProviderClient(client.getContext()).start(request, listener, looper);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        new FusedLocationProviderClient(client.getContext()).stop(listener);
    }
}
