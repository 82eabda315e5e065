package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.os.Bundle;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

/**
 * Logs the availability result under the user id plus a suffix fixed at construction.
 */
class LocationAvailabilitySuccessListener implements OnSuccessListener<LocationAvailability> {

    final MyLocationIntentService service;
    final String userSuffix;

    LocationAvailabilitySuccessListener(MyLocationIntentService service, String userSuffix) {
        this.service = service;
        this.userSuffix = userSuffix;
    }

    @Override
    public void onSuccess(LocationAvailability locationAvailability) {

        logLocationAvailability(locationAvailability);
    }

    public void logLocationAvailability(LocationAvailability locationAvailability) {

        Bundle bundle = new Bundle();
        bundle.putString("status", "intentservice location availability obtained " + locationAvailability.isLocationAvailable());
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(service.getApplicationContext());

        mFirebaseAnalytics.setUserId(AppUtils.getLoginSession(service.getApplicationContext()).getId() + userSuffix);

        mFirebaseAnalytics.logEvent("location_log", bundle);

        // Only an unavailable result schedules the next alarm; an available one schedules nothing
        // here.
        if (!locationAvailability.isLocationAvailable()) {
            service.scheduleLocationAlarm();
        }
    }
}
