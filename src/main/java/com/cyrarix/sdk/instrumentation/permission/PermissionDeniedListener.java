package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.monitors.common.permission.PermissionManager;

/**
 * Cancel button of the denied dialog, or the dialog cancelled by back or a tap outside. It
 * dispatches the held-back denial result exactly as the system gave it, then finishes the activity.
 */
class PermissionDeniedListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final PermissionActivity activity;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    PermissionDeniedListener(PermissionActivity activity, int requestCode,
                             String[] permissions, int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
    }
}
