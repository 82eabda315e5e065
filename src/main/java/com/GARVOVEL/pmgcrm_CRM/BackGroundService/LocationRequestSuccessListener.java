package com.GARVOVEL.pmgcrm_CRM.BackGroundService;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A successful update request triggers nothing here; onRequestSucceeded has an empty body.
 */
class LocationRequestSuccessListener implements OnSuccessListener<Void> {

    final MyLocationIntentService service;

    LocationRequestSuccessListener(MyLocationIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Void aVoid) {
       onRequestSucceeded(aVoid);
    }

    public void onRequestSucceeded(Void aVoid) {
    }
}
