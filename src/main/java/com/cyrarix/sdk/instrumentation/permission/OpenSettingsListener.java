/*
 * Positive-button handler of the settings dialog: it passes the settings action, already resolved
 * by the activity, to startAction, which opens that screen and then finishes the activity.
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.content.DialogInterface;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;
    final String action;

    OpenSettingsListener(PermissionActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.startAction(action);
    }
}
