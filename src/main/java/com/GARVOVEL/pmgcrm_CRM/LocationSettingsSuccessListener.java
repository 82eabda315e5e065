/*
 * After the location-settings check succeeds, this subscribes a new LocationUpdateListener to
 * fused location updates. It uses the screen's location request and the static client held on
 * LegalEntityActivity. LocationUpdateListener reaches the screen back through this listener's
 * owner.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

class LocationSettingsSuccessListener implements OnSuccessListener {
    final LocationConnectionCallbacks owner;

    LocationSettingsSuccessListener(LocationConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to LocationSettingsResponse, though requestLocationUpdates never
        // reads it.
        requestLocationUpdates((LocationSettingsResponse) result);
    }

    public void requestLocationUpdates(LocationSettingsResponse locationSettingsResponse) {
        // Nothing is subscribed when the shared client is null or disconnected, or when neither
        // location permission is granted.
        if (LegalEntityActivity.googleClient != null && LegalEntityActivity.googleClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(this.owner.screen, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this.owner.screen, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(LegalEntityActivity.googleClient, this.owner.screen.locationRequest, new LocationUpdateListener(this));
            }
        }
    }
}
