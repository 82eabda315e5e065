/*
 * Writes a debug log line once the fused client accepts the update request made in
 * attachLocationReceiver. onSuccess only forwards to logSuccess, whose Void argument is always
 * null.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnSuccessListener;

class RequestUpdatesSuccessListener implements OnSuccessListener<Void> {

    RequestUpdatesSuccessListener(FusedLocationTracker owner) {
        this.owner = owner;
    }

    public void logSuccess(Void unused) {
        CyrarixLogger.d("Request location updates is success");
    }

    @Override
    public void onSuccess(Void unused) {
        logSuccess(unused);
    }

    final FusedLocationTracker owner;
}
