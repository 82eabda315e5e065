/*
 * Runs as the step of FusedLocationTracker.stopMocking that follows the flush and asks for the
 * fused client's last known location. ResetLocationListener receives the result, which may be
 * null.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class LastLocationContinuation implements Continuation<Void, Task<Location>> {
    LastLocationContinuation(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public Task<Location> then(Task<Void> task) {
        return owner.fusedClient.getLastLocation();
    }

    final FusedLocationTracker owner;
}
