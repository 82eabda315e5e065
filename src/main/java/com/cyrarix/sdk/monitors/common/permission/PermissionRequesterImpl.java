/*
 * Answers a permission request in one of two ways. If PermissionSupport reports the permissions as
 * granted, it answers at once. Otherwise it stores the listener under its request code and
 * launches the permission activity. The result later comes back through the PermissionManager
 * singleton, and PermissionResultDispatcher routes it to the stored listener. start must have been
 * called for such a delayed result to be routed.
 */
package com.cyrarix.sdk.monitors.common.permission;

import android.content.Context;
import android.util.SparseArray;

import com.cyrarix.sdk.instrumentation.permission.PermissionRequest;
import com.cyrarix.sdk.instrumentation.permission.PermissionSupport;

public class PermissionRequesterImpl implements PermissionRequester {
    /**
     * Keyed by request code and read by PermissionResultDispatcher, so codes in flight must
     * differ; under SparseArray semantics, a second request with the same code replaces the first
     * listener.
     */
    final SparseArray<PermissionListener> listeners;
    private final Context context;
    private final PermissionListener dispatcher;

    public PermissionRequesterImpl(Context context) {
        listeners = new SparseArray<>();
        dispatcher = new PermissionResultDispatcher(this);
        this.context = context;
    }

    @Override
    public void request(PermissionListener listener, int requestCode, String... permissions) {
        boolean granted = PermissionSupport.isGranted(context, permissions);
        if (granted) {
            // When already granted, the listener is called synchronously on the caller's thread
            // and nothing is stored.
            listener.onGranted(new PermissionResult(permissions, requestCode));
        } else {
            listeners.append(requestCode, listener);
            PermissionRequest request = new PermissionRequest(requestCode, permissions);
            PermissionManager.launchRequest(context, request);
        }

    }

    @Override
    public void start() {
        PermissionManager.getInstance().addListener(dispatcher);
    }

    @Override
    public void stop() {
        PermissionManager.getInstance().removeListener(dispatcher);
    }
}
