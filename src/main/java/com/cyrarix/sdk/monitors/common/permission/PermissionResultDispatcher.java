/*
 * PermissionRequesterImpl.start registers this dispatcher with PermissionManager. It forwards a
 * broadcast result only to the listener stored under the same request code and removes that entry
 * before calling it. Each request is therefore answered at most once, and results for other codes
 * are ignored.
 */
package com.cyrarix.sdk.monitors.common.permission;

class PermissionResultDispatcher implements PermissionListener {
    final PermissionRequesterImpl manager;

    PermissionResultDispatcher(PermissionRequesterImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onDenied(int requestCode) {
        PermissionListener listener = manager.listeners.get(requestCode);
        if (listener != null) {
            manager.listeners.remove(requestCode);
            listener.onDenied(requestCode);
        }
    }

    @Override
    public void onGranted(PermissionResult result) {
        PermissionListener listener = manager.listeners.get(result.requestCode);
        if (listener != null) {
            manager.listeners.remove(result.requestCode);
            listener.onGranted(result);
        }
    }
}
