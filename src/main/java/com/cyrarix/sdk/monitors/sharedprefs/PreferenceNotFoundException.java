/*
 * A checked exception for a key that is absent from a preference file. Its message names that key.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

@SuppressWarnings("WeakerAccess")
final class PreferenceNotFoundException extends Exception {
    PreferenceNotFoundException(String preferenceKey) {
        super("Preference does not contain " + preferenceKey + " key");
    }
}
