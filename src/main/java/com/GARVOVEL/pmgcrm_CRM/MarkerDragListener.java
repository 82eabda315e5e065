/*
 * Saves a map marker's position when a drag ends by handing the marker to
 * LandmarkMapFragment.saveMarkerPosition. The start of a drag and the movement during it are
 * ignored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MarkerDragListener implements GoogleMap.OnMarkerDragListener

{

    final LandmarkMapFragment markerOwner;

    MarkerDragListener(LandmarkMapFragment landmarkMapFragment) {
        markerOwner = landmarkMapFragment;
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        LatLng pos = marker.getPosition(); // get marker new position
        double ltd = pos.latitude;
        double lgt = pos.longitude;
        // The whole marker is passed on, so the fragment reads the final position from the marker
        // itself.
        markerOwner.saveMarkerPosition(marker);

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }
}
