/*
 * Serves screenshot requests for the SDK. setup registers the activity tracker with the monitor's
 * context and routes every ScreenshotRequest to a handler that asks the factory for an image.
 */
package com.cyrarix.sdk.monitors.screenshot;

import com.cyrarix.sdk.Monitor;
import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleTracker;
import com.cyrarix.sdk.monitors.screenshot.capture.ActivityScreenshotFactory;

public class ScreenshotMonitor extends Monitor {
    final ScreenshotFactory factory;

    public ScreenshotMonitor() {
        // The default factory subscribes to the tracker as soon as it is built.
        this(new ActivityScreenshotFactory());
    }

    public ScreenshotMonitor(ScreenshotFactory factory) {
        this.factory = factory;
    }

    @Override
    public String getId() {
        return "screenshot";
    }

    @Override
    protected void setup() {
        // The tracker hears of activities from the application once it is registered.
        ActivityLifecycleTracker.getInstance().register(getContext());
        // The handler reads factory from this monitor on each request.
        on(ScreenshotRequest.class, new ScreenshotRequestHandler(this));
    }
}
