package com.cyrarix.sdk.monitors.sharedprefs;

import android.content.SharedPreferences;

import java.util.Map;

/**
 * Supplies preference files keyed by file name, plus the observer that reports file changes.
 */
public interface SharedPreferencesSource {
    Map<String, SharedPreferences> provideApplicationSharedPreferences();
    SharedPreferencesSourceObserver createSharedPreferencesSourceObserver();
    /**
     * Returns true if file was deleted, false otherwise.
     */
    boolean deleteSharedPreferences(String fileName);
}
