/*
 * Receives fused location fixes and keeps only those with an accuracy below 200 meters. Each kept
 * fix is copied into the screen's location fields as numbers and as text, the map is recentred on
 * it with a marker for the current entity, and the accuracy is shown. The GPS-address dialog later
 * geocodes and saves these text fields. A rejected fix therefore leaves the previous values in
 * place.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class LocationUpdateListener implements LocationListener {
    final LocationSettingsSuccessListener parent;

    LocationUpdateListener(LocationSettingsSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLocationChanged(Location lastLocationCandidate) {
        // Only fixes better than 200 meters are accepted
        if (lastLocationCandidate != null && lastLocationCandidate.getAccuracy() < 200.0f) {
            this.parent.owner.screen.lastLocation2 = lastLocationCandidate;
            this.parent.owner.screen.latitude = this.parent.owner.screen.lastLocation2.getLatitude();
            this.parent.owner.screen.longitude = this.parent.owner.screen.lastLocation2.getLongitude();
            // The text forms are plain concatenations of the doubles, so later Double.parseDouble
            // calls read back the same values.
            this.parent.owner.screen.latitudeText = "" + this.parent.owner.screen.latitude;
            this.parent.owner.screen.longitudeText = "" + this.parent.owner.screen.longitude;
            this.parent.owner.screen.accuracyValue = "" + this.parent.owner.screen.lastLocation2.getAccuracy();
            try {
                if (this.parent.owner.screen.googleMap != null) {
                    // Clearing first leaves only the marker for the newest fix on the map, and the
                    // camera zooms in to level 17 on it.
                    this.parent.owner.screen.googleMap.clear();
                    this.parent.owner.screen.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(this.parent.owner.screen.latitudeText), Double.parseDouble(this.parent.owner.screen.longitudeText)), 17.0f));
                    MarkerOptions title = new MarkerOptions().title(this.parent.owner.screen.currentEntity.getName());
                    LatLng latLng = new LatLng(Double.parseDouble(this.parent.owner.screen.latitudeText), Double.parseDouble(this.parent.owner.screen.longitudeText));
                    this.parent.owner.screen.googleMap.addMarker(title.position(latLng));
                }
            } catch (Exception e) {
            }
            // Map errors, such as a null current entity, are swallowed above so this update still
            // runs. Example: accuracy 12.5 shows "Accurate To: 12.5  meters ".
            try {
                if (this.parent.owner.screen.accuracyText != null) {
                    this.parent.owner.screen.accuracyText.setText("Accurate To: " + this.parent.owner.screen.accuracyValue + "  meters ");
                }
            } catch (Exception e2) {
            }
        }
    }
}
