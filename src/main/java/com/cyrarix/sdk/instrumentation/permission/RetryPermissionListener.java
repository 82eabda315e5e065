/*
 * Handles the Request button of the denied dialog. It prompts again for the same permissions and
 * request code, and the result comes back through onRequestPermissionsResult.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

class RetryPermissionListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;
    final PermissionRequest request;

    RetryPermissionListener(PermissionActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.requestPermission(request.withShowRationale(false));
    }
}
