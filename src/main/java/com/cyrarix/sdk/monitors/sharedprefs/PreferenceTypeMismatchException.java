/*
 * Checked exception with a fixed message, for a value whose type differs from the request.
 */
package com.cyrarix.sdk.monitors.sharedprefs;

class PreferenceTypeMismatchException extends Exception {
    PreferenceTypeMismatchException() {
        super("Value type does not match given in request");
    }
}
