/*
 * Handles the failure side of the wait in FusedLocationTracker.getLastKnowLocation. It shares the
 * error reference and the one-count latch with LastLocationListener.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every failure is logged and releases the waiting thread. A ResolutionException is also stored
 * for getLastKnowLocation to rethrow.
 */
class LastLocationErrorListener implements OnFailureListener {
    LastLocationErrorListener(FusedLocationTracker owner, AtomicReference errorRef,
                              CountDownLatch latch) {
        this.owner = owner;
        this.errorRef = errorRef;
        this.latch = latch;
    }

    public void onFailure(Exception ex) {
        CyrarixLogger.e(ex);

        // For any other exception errorRef stays empty, so getLastKnowLocation returns the empty
        // location reference, which is null.
        if (ex instanceof ResolutionException) {
            errorRef.set((ResolutionException) ex);
        }
        // The count-down comes after the store, so the waiting thread sees the stored error once
        // it wakes.
        latch.countDown();
    }

    final FusedLocationTracker owner;
    final AtomicReference errorRef;
    final CountDownLatch latch;
}
