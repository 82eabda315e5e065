/*
 * Runs as the step of FusedLocationTracker.stopMocking that follows turning mock mode off and asks
 * the fused client to flush its queued locations. LastLocationContinuation then reads the last
 * known location.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class FlushAfterUnmockContinuation implements Continuation<Void, Task<Void>> {
    FlushAfterUnmockContinuation(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return owner.fusedClient.flushLocations();
    }

    final FusedLocationTracker owner;
}
