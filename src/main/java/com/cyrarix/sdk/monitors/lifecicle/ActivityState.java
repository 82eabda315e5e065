package com.cyrarix.sdk.monitors.lifecicle;

/**
 * The lifecycle states that ActivityLifecycleTracker reports.
 */
public enum ActivityState {
    ON_START,
    ON_STOP
}
