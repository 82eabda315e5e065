/*
 * Handles the update button for Home's VersionCheckTask. If activities are still unsubmitted, it
 * blocks the update. Otherwise it opens the app's store page, stops MyService and finishes the
 * Home screen.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.BackGroundService.MyService;
import com.GARVOVEL.pmgcrm_CRM.dao.ActivityDatabase;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final Home.VersionCheckTask holder;

    UpdateDialogClickListener(Home.VersionCheckTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityDatabase activityDatabase = new ActivityDatabase(holder.homeRef.get());
        // Any unsubmitted updated activity stops the flow here with a toast, before navigation,
        // the service stop or the finish happen.
        int pendingItems = activityDatabase.countUnsubmittedUpdatedActivities();
        if (pendingItems > 0) {
            Toast.makeText(holder.homeRef.get(), R.string.versiondialog_pleasesyncallyourvisits, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // A failure to dismiss the dialog is ignored because the rest of the flow does not
            // depend on it.
            dialog.dismiss();
        } catch (Exception ignored) {
        }

        final String appPackageName = holder.homeRef.get().getPackageName(); // getPackageName() from Context or Activity object
        // The market: scheme targets an installed store app. If no activity handles it, the same
        // details page is opened over https instead. FLAG_ACTIVITY_NEW_TASK is needed because both
        // starts go through the application context, not an activity.
        try {
            holder.homeRef.get().getApplicationContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
        } catch (ActivityNotFoundException anfe) {
            holder.homeRef.get().getApplicationContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
        }

        // These steps run after either store page was started. The background service is stopped
        // and the Home screen is finished.
        Intent myIntent = new Intent(holder.homeRef.get().getApplicationContext(), MyService.class);
        holder.homeRef.get().stopService(myIntent);
        holder.homeRef.get().finish();
    }

}
