package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed availability query is ignored; no analytics event is logged and no alarm is scheduled.
 */
class LocationAvailabilityFailureListener implements OnFailureListener {

    final MyLocationIntentService service;

    LocationAvailabilityFailureListener(MyLocationIntentService service) {
        this.service = service;
    }

    @Override
    public void onFailure(@NonNull Exception e) {

    }
}
