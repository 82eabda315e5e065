/*
 * Finishes the owning PermissionActivity when the dialog button it is attached to is pressed; the
 * settings dialog uses it for its Cancel button.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    FinishOnClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
