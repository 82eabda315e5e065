/*
 * Logs a failed requestLocationUpdates call from FusedLocationTracker.attachLocationReceiver. The
 * receiver stays attached but receives no fused updates.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnFailureListener;

class RequestUpdatesFailureListener implements OnFailureListener {
    RequestUpdatesFailureListener(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        CyrarixLogger.d("Request location updates is failed");
        CyrarixLogger.e(e);
    }

    final FusedLocationTracker owner;
}
