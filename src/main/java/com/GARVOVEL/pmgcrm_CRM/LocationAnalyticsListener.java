/*
 * Handles a location fix by storing it in BaseActivity.lastLocation and logging it as a
 * "location_data" Firebase Analytics event. The event carries accuracy, provider, coordinates, a
 * mock-provider flag and a root check, all as strings. The analytics user id is the login name
 * followed by "00" and the code from the first settings row when one exists. The listener then
 * removes itself from the fused location updates on the owner's GoogleApiClient, so once removal
 * succeeds no further fixes arrive through it.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.scottyab.rootbeer.RootBeer;

class LocationAnalyticsListener implements LocationListener {
    final BaseActivity owner;

    LocationAnalyticsListener(BaseActivity homeActivity) {
        this.owner = homeActivity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Still empty while the bundle is filled, so the builders below only turn values into
        // text. It gains the settings code just before the user id is built.
        String codeSuffix = "";
        if (location == null) {
            return;
        }
        try {
            // Stored first, so the fix is kept even if the logging below fails.
            BaseActivity.lastLocation = location;
            Bundle bundle = new Bundle();
            StringBuilder accuracyText = new StringBuilder();
            accuracyText.append(codeSuffix);
            accuracyText.append(location.getAccuracy());
            bundle.putString("accuracy", accuracyText.toString());
            bundle.putString("provider", location.getProvider());
            StringBuilder latitudeText = new StringBuilder();
            latitudeText.append(codeSuffix);
            latitudeText.append(location.getLatitude());
            bundle.putString("latitude", latitudeText.toString());
            StringBuilder longitudeText = new StringBuilder();
            longitudeText.append(codeSuffix);
            longitudeText.append(location.getLongitude());
            bundle.putString("longitude", longitudeText.toString());
            // isFromMockProvider exists from API 18, so older devices send the event without this
            // key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                StringBuilder mockText = new StringBuilder();
                mockText.append(codeSuffix);
                mockText.append(location.isFromMockProvider());
                bundle.putString("isfrommockprovider", mockText.toString());
            }
            try {
                StringBuilder rootText = new StringBuilder();
                rootText.append(codeSuffix);
                // A failing root check leaves "Rootcheck" out of the event instead of stopping it.
                rootText.append(new RootBeer(owner).isRootedWithoutBusyBoxCheck());
                bundle.putString("Rootcheck", rootText.toString());
            } catch (Exception ignored) {
            }
            ActivityCode activityCode = null;
            try {
                // An empty settings table makes get(0) throw. That is swallowed, and the user id
                // then has no suffix.
                activityCode = new SettingsDao(owner.getApplicationContext()).getAll().get(0);
            } catch (Exception ignored) {
            }
            if (activityCode != null) {
                StringBuilder codeText = new StringBuilder();
                codeText.append("00");
                codeText.append(activityCode.getCode());
                // For example, a code of 12 gives the suffix "0012", so login "rep" becomes user
                // id "rep0012".
                codeSuffix = codeText.toString();
            }
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(owner);
            StringBuilder userIdText = new StringBuilder();
            userIdText.append(AppUtils.getLoginSession(owner.getApplicationContext()).getLogin());
            userIdText.append(codeSuffix);
            instance.setUserId(userIdText.toString());
            instance.logEvent("location_data", bundle);
            try {
                // Unregistering after the first handled fix; if removal throws, later fixes keep
                // arriving and are logged again.
                LocationServices.FusedLocationApi.removeLocationUpdates(owner.mGoogleApiClient, this);
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            // Any other failure, such as no login session, is printed rather than propagated out
            // of the location callback.
            e.printStackTrace();
        }
    }
}
