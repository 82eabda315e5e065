package com.cyrarix.sdk.monitors.lifecicle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide tracker that tells its listeners when an activity starts or stops. It learns of
 * them from the application's lifecycle callbacks once register has been called.
 */
public final class ActivityLifecycleTracker {

    private final Collection<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
    private final AtomicBoolean registered = new AtomicBoolean();

    private static final class InstanceHolder {
        private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    }

    public static ActivityLifecycleTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    /**
     * Registers with the application once; later calls do nothing.
     */
    public void register(Context context) {
        if (registered.compareAndSet(false, true)) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Callbacks());
        }
    }

    private void dispatch(Activity activity, ActivityState state) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        for (LifecycleListener listener : listeners) {
            listener.onActivityStateChanged(ref, state);
        }
    }

    public interface LifecycleListener {
        void onActivityStateChanged(WeakReference<Activity> ref, ActivityState state, Object... params);
    }

    private final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            dispatch(activity, ActivityState.ON_START);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatch(activity, ActivityState.ON_STOP);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
