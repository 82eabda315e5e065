/*
 * Keeps ActivityScreenshotFactory.visibleActivity pointing at the last started activity and
 * empties it when that same activity stops.
 */
package com.cyrarix.sdk.monitors.screenshot.capture;

import android.app.Activity;

import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.lifecicle.ActivityLifecycleTracker;
import com.cyrarix.sdk.monitors.lifecicle.ActivityState;

import java.lang.ref.WeakReference;

class VisibleActivityListener implements ActivityLifecycleTracker.LifecycleListener {
    final ActivityScreenshotFactory factory;

    VisibleActivityListener(ActivityScreenshotFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onActivityStateChanged(WeakReference<Activity> ref, ActivityState state, Object... params) {
        if (state == ActivityState.ON_START) {
            CyrarixLogger.d("on visible " + ref.get());
            factory.visibleActivity = ref;
        } else if (ref.get() == factory.visibleActivity.get() && state == ActivityState.ON_STOP) {
            factory.visibleActivity.clear();
        }
    }
}
