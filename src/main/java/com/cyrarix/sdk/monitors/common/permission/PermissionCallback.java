package com.cyrarix.sdk.monitors.common.permission;

/**
 * Runs the granted or the denied action of a gate once the user has answered.
 */
class PermissionCallback implements PermissionListener {
    final Runnable granted;
    final Runnable denied;

    PermissionCallback(Runnable granted, Runnable denied) {
        this.granted = granted;
        this.denied = denied;
    }

    @Override
    public void onGranted(PermissionResult result) {
        granted.run();
    }

    @Override
    public void onDenied(int requestCode) {
        denied.run();
    }
}
