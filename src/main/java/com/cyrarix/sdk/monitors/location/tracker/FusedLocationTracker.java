/*
 * Tracks location through the Play services fused provider and can replace real fixes with a mock
 * fix. Updates arrive on the main looper in LocationUpdatesCallback, which passes them to
 * deliverLocation. startMocking and stopMocking build Task chains from small continuation and
 * listener classes, and those classes share this tracker's package-private fields. While
 * mockLocation is set, any delivered fix with exactly its coordinates is tagged with its mock id.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class FusedLocationTracker implements LocationTracker {
    public FusedLocationTracker(Context context) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        settingsClient = LocationServices.getSettingsClient(context);
        // Asks for a high-accuracy fix every 1500 ms; a maximum wait of 0 means fixes are not
        // batched.
        locationRequest = new LocationRequest()
                .setInterval(1500)
                .setMaxWaitTime(0)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.context = context;
    }

    @Override
    public void attachLocationReceiver(LocationReceiver receiver) {
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
                .addOnFailureListener(new RequestUpdatesFailureListener(this))
                .addOnSuccessListener(new RequestUpdatesSuccessListener(this));

        // The receiver is stored even if the request later fails, because
        // RequestUpdatesFailureListener only logs the failure.
        this.receiver = receiver;
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void detachLocationReceiver() {
        fusedClient.removeLocationUpdates(locationCallback);
        receiver = null;
    }

    @Override
    public Location getLastKnowLocation() throws ResolutionException {
        // Blocks until one of the two listeners counts the latch down. Those listeners run on the
        // main thread by default, so this method must not be called on the main thread or the wait
        // never ends.
        final AtomicReference locationRef = new AtomicReference();
        final AtomicReference errorRef = new AtomicReference();
        final CountDownLatch latch = new CountDownLatch(1);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).build();

        settingsClient.checkLocationSettings(settingsRequest)
                .continueWithTask(new SettingsCheckContinuation(this))
                .addOnFailureListener(new LastLocationErrorListener(this, errorRef, latch))
                .addOnSuccessListener(new LastLocationListener(this, locationRef, latch));

        try {
            // If the thread is interrupted, the interrupt flag is restored and the method returns
            // whatever has been stored so far, possibly null.
            latch.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }

        if (errorRef.get() != null) {
            throw (ResolutionException) errorRef.get();
        } else {
            return (Location) locationRef.get();
        }
    }

    @Override
    public void startMocking(MockLocationRequest req) {
        MockLocationChecker.checkMockLocationAllowed(context);

        Location location = req.createMockLocation("gps");
        // The steps run in order: mock mode is turned on, SetMockLocationContinuation records and
        // sets the fix, and then the locations are flushed. No continuation checks the previous
        // task, so MockFailureListener sees only the outcome of the final flush.
        fusedClient.setMockMode(true)
                .continueWithTask(new SetMockLocationContinuation(this, location))
                .continueWithTask(new FlushAfterMockContinuation(this))
                .addOnFailureListener(new MockFailureListener(this));
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void stopMocking() {
        // Cleared first, so fixes that arrive from now on are no longer tagged with the old mock
        // id.
        mockLocation = null;
        // Turns mock mode off, flushes, and reads the last known location. ResetLocationListener
        // then delivers that location if it is not null.
        fusedClient.setMockMode(false)
                .continueWithTask(new FlushAfterUnmockContinuation(this))
                .continueWithTask(new LastLocationContinuation(this))
                .addOnSuccessListener(new ResetLocationListener(this));
    }

    /**
     * Example: with a mock fix at 52.5, 13.4, an update at exactly 52.5, 13.4 gets the mock's id
     * copied into its extras, so LocationData reports it as mocked. An update at 52.5001, 13.4
     * does not match. Updates are dropped while no receiver is attached.
     */
    final void deliverLocation(Location location) {
        if (receiver != null) {
            if (mockLocation != null &&
                    location.getLongitude() == mockLocation.getLongitude() &&
                    location.getLatitude() == mockLocation.getLatitude()) {

                String mockId = mockLocation.getExtras().getString(MockLocationRequest.MOCK_ID);
                location.getExtras().putString(MockLocationRequest.MOCK_ID, mockId);
            }
            receiver.onLocationUpdated(location);
        }
    }

    final FusedLocationProviderClient fusedClient;
    LocationReceiver receiver;
    /**
     * Set by SetMockLocationContinuation, cleared by stopMocking and read by deliverLocation.
     */
    Location mockLocation;

    private final LocationCallback locationCallback = new LocationUpdatesCallback(this);
    private final SettingsClient settingsClient;
    private final LocationRequest locationRequest;
    private final Context context;
}
