/*
 * Forwards Google API client connection callbacks to the owning MedRepActivity: a successful
 * connection calls onGoogleApiConnected, and a suspended connection is ignored.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionCallbacksListener implements GoogleApiClient.ConnectionCallbacks {
    final MedRepActivity activity;

    ConnectionCallbacksListener(MedRepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle bundle) {
        activity.onGoogleApiConnected();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
}
