/*
 * Runnable that posts a fixed "New Cycle" notification asking the user to reopen the app; tapping
 * it launches the Home activity. Every system call goes through the static Home.instance context,
 * so that must be set before run() executes.
 */
package com.GARVOVEL.pmgcrm_CRM.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.R;

class CycleNotificationTask implements  Runnable{
    final NewsAlarmReceiver alarmReceiver;

    CycleNotificationTask(NewsAlarmReceiver receiver) {
        alarmReceiver = receiver;
    }

    @Override
    public void run() {
        String channelId = "new_cycle";
        // Notification channels exist only from API 26. On older devices this step is skipped and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "New Cycle", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) Home.instance.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Home.instance, channelId)
                .setSmallIcon(R.drawable.logo)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle("Important - New Cycle")
                .setContentText("A new Cycle has been received, please reopen the application for the changes to take effect");

        Intent resultIntent = new Intent(Home.instance, Home.class);
        // FLAG_IMMUTABLE exists from API 23, so older devices pass 0 as the flags.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(Home.instance, 0, resultIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager)Home.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 555, a later cycle notification replaces the earlier one instead of
        // stacking beside it.
        notificationManager.notify(555, builder.build());

    }
}
