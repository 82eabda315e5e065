/*
 * Checks off the main thread whether the app is up to date through Home2.isAppUpToDate. Back on
 * the main thread it shows the installed version name and colours the version indicator. When the
 * app is out of date it offers an update dialog, or posts a notification if the dialog cannot be
 * shown. It then builds alert entries from unseen vacation requests and passes them, with the
 * check result, to updateAlertIcon.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonVacationDao;
import com.GARVOVEL.pmgcrm_CRM.model.Option;
import com.GARVOVEL.pmgcrm_CRM.model.VacationRequest;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

class VersionCheckTask extends AsyncTask<String, Void, Boolean> {
    final Home2 home2;

    VersionCheckTask(Home2 home2) {
        this.home2 = home2;
    }


    @Override
    protected Boolean doInBackground(String... args) {
        // Runs on a background thread, so the version check does not block the interface.
        return checkVersion(args);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread, which is required for the view changes that follow.
        showUpdateResult(result);
    }

    protected Boolean checkVersion(String... args) {

        Boolean result;
        //check if application is updated
        result = home2.isAppUpToDate();
        return result;

    }

    protected void showUpdateResult(Boolean result) {

        // The version label is looked up on each run and stored on the activity's headerText
        // field.
        home2.headerText = home2.findViewById(R.id.Versiontext);

        try {
            // The version name comes from the package manager for the app's own package. If the
            // package is not found, the error is only logged and the label text stays unchanged.
            home2.headerText.setText("App Version: " + home2.getApplicationContext().getPackageManager().getPackageInfo(home2.getApplicationContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        View View1Holder = home2.findViewById(R.id.viewappversion);
        // The indicator uses circle when the app is up to date and circle2 when an update exists.
        if (result) {
            View1Holder.setBackgroundResource(R.drawable.circle);
        } else {
            View1Holder.setBackgroundResource(R.drawable.circle2);
            try {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(home2);
                alertDialog.setTitle("A New version is available");
                alertDialog.setMessage("A New version is now available on the play store, U can dismiss this message but it is very important that you upgrade as soon as possible !");
                // The Update button is handled by UpdateDialogClickListener2, which receives this
                // task.
                alertDialog.setPositiveButton("Update", new UpdateDialogClickListener2(this));
                alertDialog.setCancelable(true);
                alertDialog.show();
            } catch (Exception e) {
                // If the dialog cannot be shown, a notification is posted instead. On Android O
                // and later a notification channel is required, so one is created first.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // The channel id given here must equal the id passed to the builder below, or
                    // the notification has no channel.
                    NotificationChannel mChannel = new NotificationChannel("33214", "FieldApp", importance);
                    // Configure the notification channel.
                    mChannel.setDescription("Notifications");
                    // Keeps the importance given in the constructor before the channel is
                    // created.
                    mChannel.setImportance(importance);
                    // The channel has no sound and shows no badge.
                    mChannel.setSound(null, null);
                    mChannel.setShowBadge(false);
                    NotificationManager mNotificationManager =
                            home2.getSystemService(NotificationManager.class);
                    mNotificationManager.createNotificationChannel(mChannel);
                    Notification notification = new NotificationCompat.Builder(home2, "33214")
                            .setContentTitle("A New version is available")
                            .setContentText("A New version is now available on the play store, Please make sure that all your visits are synchronized BEFORE upgrading !")
                            .setSmallIcon(R.drawable.logo)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setVibrate(new long[]{1000, 1000, 1000, 1000,
                                    1000})
                            .build();
                    // Both branches post with the same id, so a repeated check replaces the
                    // earlier notice instead of adding another.
                    mNotificationManager.notify(9786, notification);
                } else {
                    // Before Android O there are no channels, so the builder is created with the
                    // context only.
                    Notification notification = new NotificationCompat.Builder(home2)
                            .setContentTitle("A New version is available")
                            .setContentText("A New version is now available on the play store, Please make sure that all your visits are synchronized BEFORE upgrading !")
                            .setSmallIcon(R.drawable.logo)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setVibrate(new long[]{1000, 1000, 1000, 1000,
                                    1000})
                            .build();
                    NotificationManager mNotificationManager =
                            (NotificationManager) home2.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(9786, notification);
                }
            }
        }

        List<VacationRequest> vacations = new PersonVacationDao(home2).getSubmittedUnseen();

        ArrayList<Option> alerts = new ArrayList<>();

        for (VacationRequest vacation : vacations) {
            Option myOption = new Option();

            // Statuses 1, 2 and 3 map to Pending, Accepted and Rejected. Any other status gets an
            // empty value.
            myOption.setValue(vacation.getStatusId() == 1 ? "Pending" : vacation.getStatusId() == 2 ? "Accepted" : vacation.getStatusId() == 3 ? "Rejected" : "");

            // Status 0 is skipped after its value is set, so that option is discarded. Statuses
            // above 3 are still added, with an empty value.
            if (vacation.getStatusId() == 0) continue;

            myOption.setLabel(" Your out of territory request : " + vacation.getReason() + " \n at : " + vacation.getDate() + "  ");
            // The count field holds a drawable resource id here, used as the entry's icon.
            myOption.setCount(R.drawable.outofterritoryicon);
            alerts.add(myOption);

        }
        // Runs on every check, whether the app is up to date or not.
        home2.updateAlertIcon(result, alerts);
    }
}
