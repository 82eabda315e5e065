package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;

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
    public void onSuccess(Object obj) {
        requestLocationUpdates((LocationSettingsResponse) obj);
    }

    public void requestLocationUpdates(LocationSettingsResponse locationSettingsResponse) {
        if (LegalEntityActivity.googleClient != null && LegalEntityActivity.googleClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(this.owner.screen, Manifest.permission.ACCESS_FINE_LOCATION) == 0 || ActivityCompat.checkSelfPermission(this.owner.screen, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                LocationServices.FusedLocationApi.requestLocationUpdates(LegalEntityActivity.googleClient, this.owner.screen.locationRequest, new LocationUpdateListener(this));
            }
        }
    }
}
