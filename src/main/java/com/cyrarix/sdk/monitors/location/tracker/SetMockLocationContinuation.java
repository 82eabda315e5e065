/*
 * Runs as the middle step of startMocking. It first records the mock fix on the tracker, so
 * deliverLocation can tag matching updates with its id, and then passes the fix to the fused
 * client. It runs after setMockMode whatever that task's outcome was.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class SetMockLocationContinuation implements Continuation<Void, Task<Void>> {
    SetMockLocationContinuation(FusedLocationTracker owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        owner.mockLocation = location;
        return owner.fusedClient.setMockLocation(location);
    }

    final FusedLocationTracker owner;
    final Location location;
}
