/*
 * A serializable permission request with final fields, carried to PermissionActivity as an intent
 * extra. The public constructors derive showRationale from whether a message is given, and
 * withShowRationale copies the request with only that flag changed.
 */
package com.cyrarix.sdk.instrumentation.permission;

import java.io.Serializable;

public final class PermissionRequest implements Serializable {
    final boolean showRationale;
    final String message;
    final int requestCode;
    final String[] permissions;

    /**
     * With no message, showRationale is false, so a denial of this request goes straight to
     * PermissionManager without the denied dialog.
     */
    public PermissionRequest(int requestCode, String... permissions) {
        this(false, null, requestCode, permissions);
    }

    /**
     * @return Copy of the request with new {showRationale} value
     */
    public PermissionRequest withShowRationale(boolean showRationale) {
        // The copy shares the same permissions array; it is not cloned.
        return new PermissionRequest(showRationale, message, requestCode, permissions);
    }

    public PermissionRequest(String message, int requestCode, String... permissions) {
        // A non-null message turns on the denied dialog and supplies its text.
        this(message != null, message, requestCode, permissions);
    }

    private PermissionRequest(boolean showRationale, String message, int requestCode, String[] permissions) {
        this.showRationale = showRationale;
        this.message = message;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }
}
