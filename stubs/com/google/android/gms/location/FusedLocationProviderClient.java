// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location), which needs
// the Play services app, a host that isn't here: it hands on to android.location.LocationManager, so
// a location that the platform's GPS or network provider reports reaches the app's callbacks and
// listeners. In mock mode only the locations given to setMockLocation are passed on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    // the app's LocationCallback or LocationListener -> the platform listener that feeds it
    private static final Map<Object, Relay> relays = new HashMap<>();
    private static boolean mockMode;
    private static Location mockLocation;

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastLocation());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forResult(new LocationAvailability(isAvailable(manager)));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            start(request, callback, looper);
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        stop(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> setMockMode(boolean isMockMode) {
        synchronized (relays) {
            mockMode = isMockMode;
            mockLocation = null;
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setMockLocation(final Location location) {
        List<Relay> targets;
        synchronized (relays) {
            mockLocation = location;
            targets = new ArrayList<>(relays.values());
        }
        for (final Relay relay : targets) {
            new Handler(relay.looper).post(new Runnable() {
                public void run() {
                    relay.deliver(location);
                }
            });
        }
        return Tasks.forResult(null);
    }

    // Locations are passed on as they come, never held back in batches.
    public Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }

    private Location lastLocation() {
        synchronized (relays) {
            if (mockMode) {
                return mockLocation;
            }
        }
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    void start(LocationRequest request, Object target, Looper looper) {
        stop(target);
        Relay relay = new Relay(target, manager, looper, request.numUpdates);
        List<String> present = manager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (present.contains(provider)) {
                manager.requestLocationUpdates(provider, request.interval, 0, relay, looper);
            }
        }
        synchronized (relays) {
            relays.put(target, relay);
        }
    }

    void stop(Object target) {
        Relay relay;
        synchronized (relays) {
            relay = relays.remove(target);
        }
        if (relay != null) {
            relay.manager.removeUpdates(relay);
        }
    }

    static boolean isAvailable(LocationManager manager) {
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    // Passes what one platform listener hears on to one LocationCallback or LocationListener.
    private static final class Relay implements android.location.LocationListener {
        final Object target;
        final LocationManager manager;
        final Looper looper;
        int updatesLeft;

        Relay(Object target, LocationManager manager, Looper looper, int updates) {
            this.target = target;
            this.manager = manager;
            this.looper = looper;
            this.updatesLeft = updates;
        }

        @Override
        public void onLocationChanged(Location location) {
            synchronized (relays) {
                if (mockMode) {
                    return;
                }
            }
            deliver(location);
        }

        void deliver(Location location) {
            synchronized (relays) {
                if (relays.get(target) != this) {
                    return;
                }
            }
            if (target instanceof LocationCallback) {
                ((LocationCallback) target).onLocationResult(new LocationResult(Collections.singletonList(location)));
            } else {
                ((LocationListener) target).onLocationChanged(location);
            }
            if (--updatesLeft == 0) {
                synchronized (relays) {
                    relays.remove(target);
                }
                manager.removeUpdates(this);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            tellAvailability();
        }

        @Override
        public void onProviderDisabled(String provider) {
            tellAvailability();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        private void tellAvailability() {
            if (target instanceof LocationCallback) {
                ((LocationCallback) target).onLocationAvailability(new LocationAvailability(isAvailable(manager)));
            }
        }
    }
}
