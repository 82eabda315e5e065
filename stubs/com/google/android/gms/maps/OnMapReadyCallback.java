// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): handed the map by getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
