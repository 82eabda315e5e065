package com.cyrarix.sdk.monitors.common.permission;

/**
 * The permissions that were granted, under the code they were requested with.
 */
public final class PermissionResult {
    public final String[] permissions;
    public final int requestCode;

    public PermissionResult(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
