/*
 * Tracks and mocks location through the platform LocationManager, choosing the provider with a
 * medium-accuracy Criteria. Updates reach ProviderLocationListener on the main looper and then the
 * receiver. startMocking registers the GPS, network and fused providers as test providers, sets a
 * mock fix on each and starts a MockTimerTask that re-stamps and resends those fixes every
 * configured interval. stopMocking stops the timer and removes the test providers. Both mocking
 * methods are synchronized and share the mocking flag, mockTask and the provider set.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class ManagerLocationTracker implements LocationTracker {
    /**
     * Supplies the update interval in milliseconds and the minimum distance for updates; the
     * interval also sets the period of the mock timer.
     */
    private final TrackerSettings config;
    LocationReceiver receiver;

    public ManagerLocationTracker(Context context) {
        this(context, TrackerSettings.builder().build());
    }

    public ManagerLocationTracker(Context context, TrackerSettings config) {
        this.config = config;

        mockProviders.add(LocationManager.GPS_PROVIDER);
        mockProviders.add(LocationManager.NETWORK_PROVIDER);
        mockProviders.add(LocationManager.FUSED_PROVIDER);


        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        this.criteria = criteria;
        this.context = context;
    }

    final void deliverLocation(Location location) {
        if (receiver != null) {
            receiver.onLocationUpdated(location);
        }
    }

    @Override
    public void attachLocationReceiver(LocationReceiver receiver) {
        // The minimum time and distance come from the settings, and callbacks run on the main
        // looper.
        locationManager.requestLocationUpdates(config.getInterval(), config.getMinDistance(), criteria, locationListener, looper);

        this.receiver = receiver;
    }

    @Override
    public void detachLocationReceiver() {
        locationManager.removeUpdates(locationListener);

        receiver = null;
    }

    @Override
    public Location getLastKnowLocation() {
        // Picks the best enabled provider that matches the criteria. Returns null when no provider
        // is enabled or when that provider has no cached fix.
        String provider = locationManager.getBestProvider(criteria, true);
        return provider == null ? null : locationManager.getLastKnownLocation(provider);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public synchronized void startMocking(MockLocationRequest req) {
        MockLocationChecker.checkMockLocationAllowed(context);

        // Builds one Location per provider, because each carries its own provider name.
        List<Location> mockLocations = new ArrayList<>(mockProviders.size());
        for (String providerName : mockProviders) {
            mockLocations.add(req.createMockLocation(providerName));
        }
        try {
            for (Location location : mockLocations) {
                try {
                    // While mocking, the providers added by the first call stay registered, and
                    // older platforms refuse to add them again, so later calls only set locations.
                    if (!mocking) {
                        locationManager.addTestProvider(
                                location.getProvider(),
                                false,
                                false,
                                false,
                                false,
                                false,
                                true,
                                true,
                                Criteria.NO_REQUIREMENT,
                                criteria.getAccuracy());
                    }

                    // The provider is enabled and given the fix on every call, whether or not it
                    // was just added.
                    locationManager.setTestProviderEnabled(location.getProvider(), true);
                    locationManager.setTestProviderLocation(location.getProvider(), location);
                } catch (IllegalArgumentException e) {
                    stopMocking();
                    CyrarixLogger.e(e);
                    throw e;
                }
            }
        } catch (SecurityException ex) {
            stopMocking();
            throw sneakyThrow(new MockLocationException());
        }

        // Only the first call of a session starts the timer. Its first run is immediate and it
        // then repeats every interval milliseconds.
        if (!mocking) {
            if (mockTask == null || !mockTask.running.get()) {
                mockTask = new MockTimerTask();
                mockTask.start(config.getInterval());
            }
        }

        // Later calls in the same session only replace the fixes that the timer resends.
        mockTask.setLocations(mockLocations);
        // to renew location
        locationManager.requestSingleUpdate(criteria, locationListener, looper);
        // Set only after every provider has succeeded. A failed first call leaves mocking false,
        // so the next call adds the providers again.
        mocking = true;
    }

    @Override
    public synchronized void stopMocking() {
        // stop() cancels the whole Timer, which cannot be used again, so the next session creates
        // a new task and a new Timer.
        if (mockTask != null) {
            mockTask.stop();
            mockTask = null;
        }
        clearTestProviders();
        mocking = false;
        // Asks for one fresh fix, which the same listener passes to the receiver.
        locationManager.requestSingleUpdate(criteria, locationListener, looper);
    }

    /**
     * Only providers that are currently enabled are cleared. A failure on one provider is logged
     * and the loop goes on with the others.
     */
    private void clearTestProviders() {
        for (String mockProvider : mockProviders) {
            if (locationManager.isProviderEnabled(mockProvider)) {
                try {
                    locationManager.clearTestProviderLocation(mockProvider);
                    locationManager.removeTestProvider(mockProvider);
                } catch (IllegalArgumentException | SecurityException ex) {
                    CyrarixLogger.e(ex);
                }
            }
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and erased here, so the cast has no
        // effect at run time. The throwable is thrown unchanged and the method never returns.
        throw (T) thrown;
    }

    /**
     * Runs on the Timer's own background thread and resends each pending fix with the current
     * time. pendingLocations is a copy-on-write set because setLocations replaces its contents
     * from the caller's thread while run iterates over it.
     */
    private class MockTimerTask extends TimerTask {

        @Override
        public boolean cancel() {
            // Clears the fixes and marks the task as not running. stop() does not call this
            // method; it cancels the Timer instead.
            pendingLocations.clear();
            running.set(false);
            return super.cancel();
        }

        @Override
        public void run() {
            // Set on every run. startMocking reads this flag to decide whether a new task is
            // needed.
            running.set(true);
            try {
                for (Location mockLocation: pendingLocations) {
                    mockLocation.setTime(System.currentTimeMillis());
                    // Skips providers that are disabled, for example after clearTestProviders.
                    if (locationManager.isProviderEnabled(mockLocation.getProvider())) {
                        locationManager.setTestProviderLocation(mockLocation.getProvider(), mockLocation);
                    }
                }
            } catch (SecurityException ex) {
                // Losing mock permission in the middle of a session ends mocking from the timer
                // thread. stopMocking is synchronized, so it waits for any startMocking call in
                // progress.
                stopMocking();
            }
        }

        void setLocations(List<Location> locations) {
            // Replaces the current fixes instead of adding to them.
            pendingLocations.clear();
            pendingLocations.addAll(locations);
        }

        public void start(long interval) {
            // Schedules this task with no initial delay and a fixed period of interval
            // milliseconds. A TimerTask can be scheduled only once.
            timer.schedule(this, 0, interval);
        }

        public void stop() {
            pendingLocations.clear();
            timer.cancel();
        }

        private final AtomicBoolean running = new AtomicBoolean(false);
        private final Set<Location> pendingLocations = new CopyOnWriteArraySet<>();
        private Timer timer = new Timer();
    }

    /**
     * Every platform callback registered by this tracker runs on the main thread.
     */
    private final Looper looper = Looper.getMainLooper();
    private final Set<String> mockProviders = new HashSet<>();
    private final LocationManager locationManager;

    private final LocationListener locationListener = new ProviderLocationListener(this);
    private final Criteria criteria;
    private final Context context;

    /**
     * Guarded by this object's monitor, because only the synchronized mocking methods read or
     * write it.
     */
    private boolean mocking;
    private MockTimerTask mockTask;

}
