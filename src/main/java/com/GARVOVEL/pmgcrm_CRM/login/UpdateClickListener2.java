package com.GARVOVEL.pmgcrm_CRM.login;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update" of LoginTask2's new-version dialog: opens the app's page in the store app, or on the web
 * when no store app is there, then ends the login service.
 */
class UpdateClickListener2 implements DialogInterface.OnClickListener {
    final LoginTask2 task;

    UpdateClickListener2(LoginTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String appPackageName = task.service.getPackageName();
        try {
            task.service.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            task.service.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        task.service.stopForeground(true);
        task.service.stopSelf();
    }
}
