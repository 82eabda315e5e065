/*
 * Chooses between a granted and a denied action for one permission. The granted action runs at
 * once if the permission is already held or the platform has no runtime permissions. Otherwise a
 * PermissionCallback built from both actions is passed to a PermissionRequesterImpl, which
 * receives the outcome later. start must be called before that path is needed, or the result never
 * reaches the callback.
 */
package com.cyrarix.sdk.monitors.common.permission;

import android.content.Context;
import android.os.Build;

import com.cyrarix.sdk.instrumentation.permission.PermissionSupport;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class use for convenience checking and requesting single permission
 */
public class SinglePermissionGate {
    /**
     * Shared by every gate, so no two requests get the same code; getAndIncrement keeps this true
     * across threads.
     */
    private static final AtomicInteger nextRequestCode = new AtomicInteger(65000);
    private final PermissionRequester requester;
    private Context context;
    private String permission;

    public SinglePermissionGate(Context context, String permission) {
        this.context = context;
        this.permission = permission;
        requester = new PermissionRequesterImpl(context);
    }

    public void runIfGranted(Runnable granted, Runnable denied) {
        boolean alreadyGranted = PermissionSupport.isGranted(context, permission);
        // Before Android 6.0 (API 23), permissions are granted at install time, so no request is
        // made on those versions.
        boolean runtimePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (alreadyGranted || !runtimePermissions) {
            granted.run();
        } else {
            PermissionCallback callback = new PermissionCallback(granted, denied);

            // Each request takes a code of its own, so its result reaches only this callback.
            requester.request(callback, nextRequestCode.getAndIncrement(), permission);
        }
    }

    public void stop() {
        requester.stop();
    }

    public void start() {
        requester.start();
    }
}
