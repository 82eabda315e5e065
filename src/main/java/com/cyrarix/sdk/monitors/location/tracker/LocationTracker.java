/*
 * Common contract for the fused tracker and the LocationManager tracker: attach or detach one
 * receiver, read the last fix, and start or stop mocking.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.location.Location;

import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;

public interface LocationTracker {

    void attachLocationReceiver(LocationReceiver receiver);

    void detachLocationReceiver();

    Location getLastKnowLocation() throws ResolutionException;

    void startMocking(MockLocationRequest req);

    void stopMocking();
}
