/*
 * Handles the SYNCFINISH broadcast at most once per activity instance. It closes the sync dialog,
 * runs onSyncFinished and returns to the home screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncFinishBReceiver extends BroadcastReceiver {
    final MedRepActivity activity;

    SyncFinishBReceiver(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH") && !this.activity.syncHandled) {
            // The flag is set before any work, so a repeated delivery of the same broadcast is
            // ignored.
            this.activity.syncHandled = true;
            this.activity.syncDialog.dismiss();
            this.activity.onSyncFinished();
            this.activity.GoToHome(null);
        }
    }
}
