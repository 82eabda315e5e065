/*
 * Checked exception that carries the PendingIntent able to resolve failing location settings;
 * SettingsCheckContinuation throws it.
 */
package com.cyrarix.sdk.monitors.location.tracker;

import android.app.PendingIntent;

public class ResolutionException extends Exception {
    public final PendingIntent pendingIntent;

    ResolutionException(PendingIntent intent) {
        this.pendingIntent = intent;
    }
}
