/*
 * Once the Google API client connects, this builds a high-accuracy location request on the owning
 * activity, tags the analytics user and logs a request event. It then subscribes the activity's
 * location listener to fused updates. The request is kept in owner.mLocationRequest, so later
 * readers of that field see the one created here. Everything runs inside a catch-all that reports
 * failures to Crashlytics instead of letting the callback throw.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;

class LocationConnectionCallbacks2 implements GoogleApiClient.ConnectionCallbacks {
    final BaseActivity owner;

    LocationConnectionCallbacks2(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // If the client is no longer connected, no request is built and no updates start.
            if (owner.mGoogleApiClient.isConnected()) {
                owner.mLocationRequest = new LocationRequest();
                // Updates are asked for about every 10000 ms. Fixes gathered for other requesters
                // may arrive as often as every 7000 ms.
                owner.mLocationRequest.setInterval(10000);
                owner.mLocationRequest.setFastestInterval(7000);
                owner.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // Either fine or coarse permission is enough. With neither granted nothing is
                // subscribed, and no permission prompt is shown here.
                if (ActivityCompat.checkSelfPermission(owner, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(owner, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ActivityCode mEnv = null;
                    try {
                        SettingsDao settingsDao = new SettingsDao(owner.getApplicationContext());
                        // The first settings row supplies the environment id. An empty table or
                        // any error leaves the suffix empty.
                        mEnv = settingsDao.getAll().get(0);
                    } catch (Exception e) {
                    }
                    String postFix = "";
                    if (mEnv != null) {
                        // Example: session id 42 with environment id 3 gives the analytics user id
                        // "42003".
                        postFix = "00" + mEnv.getId();
                    }

                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(owner);
                    String userId = "" + AppUtils.getLoginSession(owner.getApplicationContext()).getId();
                    firebaseAnalytics.setUserId(userId + postFix);
                    Bundle eventParams = new Bundle();
                    firebaseAnalytics.logEvent("location_request", eventParams);
                    LocationServices.FusedLocationApi.requestLocationUpdates(owner.mGoogleApiClient, owner.mLocationRequest, owner.locationListener);
                }
            }
        } catch (Exception e2) {
            Crashlytics.logException(e2);
        }
    }

    /**
     * Suspension is ignored, so nothing is re-requested from this callback.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }
}
