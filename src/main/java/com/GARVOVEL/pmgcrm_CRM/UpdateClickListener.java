package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;

/**
 * "Update" of the new-version prompt (VersionCheckTask2, and VersionCheckTask3 through UpdateButtonListener): refused
 * while updated visits are unsubmitted, else opens the store page, stops the sync service and closes the screen (as
 * UpdateDialogClickListener).
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final Activity home;

    UpdateClickListener(VersionCheckTask2 task) {
        this(task.home);
    }

    UpdateClickListener(Activity home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int pendingItems = new ActivityDatabase(home).countUnsubmittedUpdatedActivities();
        if (pendingItems > 0) {
            Toast.makeText(home, R.string.versiondialog_pleasesyncallyourvisits, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }

        final String appPackageName = home.getPackageName();
        try {
            home.getApplicationContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            home.getApplicationContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        home.stopService(new Intent(home.getApplicationContext(), MyService.class));
        home.finish();
    }
}
