/*
 * Keeps one process-wide hub for permission outcomes. Requesters register PermissionListener
 * objects with the singleton, and a result passed to onRequestPermissionsResult becomes either a
 * grant or a denial. The private broadcaster then fans that outcome out to every registered
 * listener. Listeners such as PermissionResultDispatcher pick out their own request code.
 * launchRequest is static and only starts the permission activity, so the outcome arrives later
 * through this singleton.
 */
package com.cyrarix.sdk.monitors.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyrarix.sdk.instrumentation.permission.PermissionActivity;
import com.cyrarix.sdk.instrumentation.permission.PermissionRequest;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionManager {

    private final ListenerBroadcaster broadcaster = new ListenerBroadcaster();

    public void addListener(PermissionListener listener) {
        broadcaster.addListener(listener);
    }

    public void removeListener(PermissionListener listener) {
        broadcaster.removeListener(listener);
    }

    public static PermissionManager getInstance() {
        return PermissionManagerHolder.INSTANCE;
    }

    public static void launchRequest(Context context, PermissionRequest request) {
        PermissionActivity.startPermissionRequest(context, request);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result decides. For example, {GRANTED, DENIED} is reported as
        // granted along with all the permissions, while an empty array is reported as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            broadcaster.onGranted(new PermissionResult(permissions, requestCode));
        } else {
            broadcaster.onDenied(requestCode);
        }
    }

    private static final class ListenerBroadcaster implements PermissionListener {

        /**
         * The copy-on-write set lets listeners be added or removed while a broadcast is iterating,
         * including from inside a callback, because each loop walks a snapshot.
         */
        private final Collection<PermissionListener> listeners = new CopyOnWriteArraySet<>();

        @Override
        public void onDenied(int requestCode) {
            for (PermissionListener listener : listeners) {
                listener.onDenied(requestCode);
            }
        }

        @Override
        public void onGranted(PermissionResult result) {
            for (PermissionListener listener : listeners) {
                listener.onGranted(result);
            }
        }

        private void addListener(PermissionListener listener) {
            // Adding the same listener twice still leaves one entry, so that listener receives
            // each result once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        private void removeListener(PermissionListener listener) {
            listeners.remove(listener);
        }
    }

    private static final class PermissionManagerHolder {
        /**
         * Holder idiom: class initialization creates the instance on the first getInstance call,
         * and the JVM makes that creation thread-safe.
         */
        private static final PermissionManager INSTANCE = new PermissionManager();
    }
}
