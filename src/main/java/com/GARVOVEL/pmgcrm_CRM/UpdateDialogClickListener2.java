package com.GARVOVEL.pmgcrm_CRM;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;

/**
 * "Update" of the new-version prompt (VersionCheckTask): refused while updated visits are unsubmitted, else opens
 * the store page, stops the sync service and closes the screen (as UpdateDialogClickListener).
 */
class UpdateDialogClickListener2 implements DialogInterface.OnClickListener {

    final VersionCheckTask task;

    UpdateDialogClickListener2(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int pendingItems = new ActivityDatabase(task.home2).countUnsubmittedUpdatedActivities();
        if (pendingItems > 0) {
            Toast.makeText(task.home2, R.string.versiondialog_pleasesyncallyourvisits, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }

        final String appPackageName = task.home2.getPackageName();
        try {
            task.home2.getApplicationContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            task.home2.getApplicationContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        task.home2.stopService(new Intent(task.home2.getApplicationContext(), MyService.class));
        task.home2.finish();
    }
}
