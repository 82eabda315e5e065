/*
 * Attached to the end of the fused mocking chain. It only logs, so startMocking's caller is not
 * told about the failure and mockLocation keeps any value already set.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnFailureListener;

class MockFailureListener implements OnFailureListener {

    MockFailureListener(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        CyrarixLogger.d("Mock location request is failed");
        CyrarixLogger.e(e);
    }

    final FusedLocationTracker owner;
}
