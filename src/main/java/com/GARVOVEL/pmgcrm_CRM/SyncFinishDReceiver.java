/*
 * Handles the SYNCFINISH broadcast at most once per activity instance, guarded by altSyncHandled.
 * It closes the sync dialog, runs onAltSyncFinished and returns to the home screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncFinishDReceiver extends BroadcastReceiver {
    final MedRepActivity activity;

    SyncFinishDReceiver(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.GARVOVEL.pmgcrm_CRM.SYNCFINISH") && !this.activity.altSyncHandled) {
            // Set first, so a duplicate broadcast cannot dismiss the dialog or navigate home
            // twice.
            this.activity.altSyncHandled = true;
            this.activity.syncDialog.dismiss();
            this.activity.onAltSyncFinished();
            this.activity.GoToHome(null);
        }
    }
}
