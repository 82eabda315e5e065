package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;

/**
 * When the update request fails, logs an analytics event and reschedules the alarm so a later
 * attempt still happens.
 */
class LocationRequestFailureListener implements OnFailureListener {

    final MyLocationIntentService service;
    /**
     * Fixed at construction, so later changes to activity codes do not reach this listener.
     */
    final String userSuffix;

    LocationRequestFailureListener(MyLocationIntentService service, String userSuffix) {
        this.service = service;
        this.userSuffix = userSuffix;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "intentservice request location task failure");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(service.getApplicationContext());

        mFirebaseAnalytics.setUserId(AppUtils.getLoginSession(service.getApplicationContext()).getId() + userSuffix);

        mFirebaseAnalytics.logEvent("location_log", bundle);

        service.scheduleLocationAlarm();
    }
}
