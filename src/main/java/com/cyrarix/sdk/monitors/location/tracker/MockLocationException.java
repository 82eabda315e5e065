package com.cyrarix.sdk.monitors.location.tracker;

/**
 * Thrown when the app may not set mock locations (the developer option names another app).
 */
class MockLocationException extends Exception {

    MockLocationException() {
        super("Mock locations are not allowed for this app");
    }
}
