package com.cyrarix.sdk.monitors.common.permission;

/**
 * Hears the result of a permission request; each listener filters by request code itself.
 */
public interface PermissionListener {
    void onGranted(PermissionResult result);

    void onDenied(int requestCode);
}
