package com.GARVOVEL.pmgcrm_CRM.login;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update" of LoginTask's new-version dialog: opens the app's page in the store app, or on the web
 * when no store app is there.
 */
class UpdateVersionClickListener implements DialogInterface.OnClickListener {
    final LoginTask task;

    UpdateVersionClickListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String appPackageName = task.login.getPackageName();
        try {
            task.login.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            task.login.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
