/*
 * Responds to the Google API client connecting. It enables the location text control, builds a
 * high-accuracy location request and stores it on the screen, then asks the settings client
 * whether the device's location settings meet that request. The outcome goes to success and
 * failure listeners that receive this object. Both listeners are registered with the screen as the
 * activity, so Play services drops them when the activity stops.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final LegalEntityActivity screen;

    LocationConnectionCallbacks(LegalEntityActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onConnected(Bundle bundle) {
        this.screen.getLocationText.setEnabled(true);

        // googleClient is a static field of LegalEntityActivity; nothing below runs unless it
        // reports connected.
        if (LegalEntityActivity.googleClient.isConnected()) {
            this.screen.locationRequest = new LocationRequest();
            // Intervals are in milliseconds: updates about every 3 seconds, and never faster than
            // every 2 seconds.
            this.screen.locationRequest.setInterval(3000);
            this.screen.locationRequest.setFastestInterval(2000);
            this.screen.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder settingsRequestBuilder =
                    new LocationSettingsRequest.Builder()
                            .addLocationRequest(this.screen.locationRequest);

            if (this.screen == null)
                return;

            // The settings check is skipped while the screen is finishing or destroyed, so
            // listeners are never attached to an ending activity.
            if ((!(this.screen.isFinishing())) && (!(this.screen.isDestroyed()))) {
                Task<LocationSettingsResponse> task =
                        LocationServices.getSettingsClient(this.screen).
                                checkLocationSettings(settingsRequestBuilder.build());

                task.addOnSuccessListener(this.screen, new LocationSettingsSuccessListener(this));
                task.addOnFailureListener(this.screen, new LocationSettingsFailureListener(this));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
}
