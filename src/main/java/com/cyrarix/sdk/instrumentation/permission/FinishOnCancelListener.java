/*
 * Finishes the owning PermissionActivity when the dialog it is attached to is cancelled, by back
 * or an outside tap, ending that flow.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final PermissionActivity activity;

    FinishOnCancelListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
