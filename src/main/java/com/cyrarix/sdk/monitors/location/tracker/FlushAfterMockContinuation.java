/*
 * Runs as the last step of FusedLocationTracker.startMocking and asks the fused client to flush
 * its queued locations to the callback. It does not check the previous task, so the flush runs
 * whatever that task's outcome was.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class FlushAfterMockContinuation implements Continuation<Void, Task<Void>> {
    FlushAfterMockContinuation(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return owner.fusedClient.flushLocations();
    }

    final FusedLocationTracker owner;
}
