/*
 * When the map is ready, turns on the my-location layer and animates the camera to the activity's
 * latitude and longitude at zoom 17. It adds a marker there titled with the current entity's name,
 * then stores the map on the activity.
 */
package com.GARVOVEL.pmgcrm_CRM;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

 class MapReadyCallback implements OnMapReadyCallback{
     final LegalEntityActivity activity;
     MapReadyCallback(LegalEntityActivity activity){
         this.activity = activity;
     }
    @Override
    public void onMapReady(GoogleMap map) {

        map.setMyLocationEnabled(true);
        // latitudeText and longitudeText must both parse as doubles, since parseDouble throws on
        // any other text.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(activity.latitudeText), Double.parseDouble(activity.longitudeText)), 17.0f));
        map.addMarker(new MarkerOptions().title(activity.currentEntity.getName()).position(new LatLng(Double.parseDouble(activity.latitudeText), Double.parseDouble(activity.longitudeText))));
        activity.googleMap = map;
    }
}
