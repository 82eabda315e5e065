package com.cyrarix.sdk.instrumentation.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionSupport {
    private PermissionSupport() {
    }

    /**
     * True only when every one of the permissions is granted.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
