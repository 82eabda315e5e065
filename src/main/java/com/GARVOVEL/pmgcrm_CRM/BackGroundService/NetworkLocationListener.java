package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.network.NetworkUtils;
import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.List;

/**
 * LocationManager listener for the network provider; the first fix schedules the next alarm and
 * removes both this listener and service.gpsListener.
 */
class NetworkLocationListener implements LocationListener {

    final MyLocationIntentService service;

    NetworkLocationListener(MyLocationIntentService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {

        // An empty or unreadable activity-code list leaves the suffix empty; otherwise "00" plus
        // the first code is appended to the user id.
        ActivityCode activityCode = null;
        try {
            SettingsDao settingsDao = new SettingsDao(service.getApplicationContext());
            List<ActivityCode> activityCodes = settingsDao.getAll();
            activityCode = activityCodes.get(0);
        } catch (Exception se) {}

        String userSuffix = "";
        if (activityCode != null) {
            userSuffix = "00" + activityCode.getCode();
        }

        Bundle bundle = new Bundle();
        bundle.putString("status", "intentservice location network provider obtained");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(service.getApplicationContext());

        mFirebaseAnalytics.setUserId(AppUtils.getLoginSession(service.getApplicationContext()).getId() + userSuffix);

        mFirebaseAnalytics.logEvent("location_log", bundle);

        Bundle extras = location.getExtras();
        String extra = "";
        if (extras != null) {

            // Extras are flattened as "Bundle{ key => value; }Bundle" text.
            extra = "Bundle{";
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                extra += " " + key + " => " + value + ";";
            }

            extra += " }Bundle";
        }


        String locationLog = "" + extra;
        locationLog += "\n Accuracy: " + location.getAccuracy() + " , " + location.getProvider();

        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(service.getApplicationContext());
        if (networkInfo == null) {
            locationLog += " , not connected to internet";
        } else if (!networkInfo.isConnected()) {
            locationLog += " , not connected to internet";
        } else {

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                locationLog += " , connected via wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                locationLog += " , connected via mobile";
            }
        }

        // Without fine location permission the method returns here, so no alarm is scheduled and
        // neither listener is removed.
        if (ActivityCompat.checkSelfPermission(service.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        GpsStatus gpsStatus = service.locationManager.getGpsStatus(null);
        if (gpsStatus != null && gpsStatus.getSatellites() != null && gpsStatus.getSatellites().iterator() != null) {
            Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
            // The first count covers satellites in view, the second only those used in the fix; an
            // empty list adds nothing.
            if (iterator != null && iterator.hasNext()) {
                int numSatellitesInView = 0;
                int numSatellitesUsedInFix = 0;
                for (GpsSatellite gpsSatellite : gpsStatus.getSatellites()) {
                    if (gpsSatellite.usedInFix()) {
                        numSatellitesUsedInFix++;
                    }
                    numSatellitesInView++;
                }
                locationLog += "\n No of Satellites in view: " + numSatellitesInView + " , No of Satellites used in fix: " + numSatellitesUsedInFix;
            }
        }

        Log.d(getClass().getName(), "location object is received, " + location.getProvider() + " " + location.getAccuracy() + "  " + location.getLatitude() + " " + location.getLongitude());
        // The alarm is scheduled before the listeners are removed, so an exception during removal
        // still leaves the next cycle queued.
        service.scheduleLocationAlarm();
        service.locationManager.removeUpdates(this);
        // A failure removing the GPS listener is ignored, so this listener's own removal still
        // stands.
        try {
            service.locationManager.removeUpdates(service.gpsListener);
        } catch (Exception se) {
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
