/*
 * Runs after the settings check in getLastKnowLocation. If the settings satisfy the request, it
 * continues with the fused last location. If the check failed with a resolvable error, it throws
 * ResolutionException with the resolution intent, which fails the chain and reaches
 * LastLocationErrorListener. getResult rethrows any other failure, which also fails the chain.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class SettingsCheckContinuation implements Continuation<LocationSettingsResponse, Task<Location>> {
    SettingsCheckContinuation(FusedLocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public Task<Location> then(Task<LocationSettingsResponse> task) throws Exception {
        try {
            task.getResult(ResolvableApiException.class);
            return owner.fusedClient.getLastLocation();
        } catch (ResolvableApiException ex) {
            PendingIntent intent = ex.getResolution();

            throw new ResolutionException(intent);
        }
    }

    final FusedLocationTracker owner;
}
