// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config), which needs a Firebase
// project that isn't here: there is nothing to fetch, so every key answers from its default: the
// setting firebase.remoteconfig.<key> (a system property) where a run gives one, else false / 0.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    // The fetch completes at once: no server holds newer values.
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    // Nothing was fetched, so nothing new is activated.
    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        String value = System.getProperty("firebase.remoteconfig." + key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }

    public double getDouble(String key) {
        String value = System.getProperty("firebase.remoteconfig." + key);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
