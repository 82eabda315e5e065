/*
 * Handles the success side of the wait in getLastKnowLocation: it stores the last location, which
 * is null when the fused client has none, and then releases the latch.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

class LastLocationListener implements OnSuccessListener<Location> {
    final FusedLocationTracker owner;
    final AtomicReference locationRef;
    final CountDownLatch latch;

    LastLocationListener(FusedLocationTracker owner, AtomicReference locationRef,
                         CountDownLatch latch) {
        this.owner = owner;
        this.locationRef = locationRef;
        this.latch = latch;
    }

    /**
     * The reference is set before the count-down, so the woken thread in getLastKnowLocation reads
     * this result.
     */
    public void storeResult(Location location) {
        locationRef.set(location);
        latch.countDown();
    }

    public void onSuccess(Location location) {
        storeResult(location);
    }
}
