/*
 * Handles a failed location-settings check. When the failure says the user can fix the settings,
 * it opens the system resolution dialog on the owner's screen with request code 1.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

class LocationSettingsFailureListener implements OnFailureListener {
    final LocationConnectionCallbacks owner;

    LocationSettingsFailureListener(LocationConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // The cast assumes the failure is an ApiException, so any other exception type throws
        // ClassCastException. Status codes other than RESOLUTION_REQUIRED are ignored.
        if (((ApiException) e).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(owner.screen, 1);
            } catch (IntentSender.SendIntentException sendIntentException) {
            }
        }
    }
}
