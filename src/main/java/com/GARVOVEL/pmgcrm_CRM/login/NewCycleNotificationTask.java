/*
 * Posts a notification saying a new cycle arrived and the user must log in again; tapping it opens
 * Login in a fresh task. Home.instance supplies the context and notification service, so it must
 * be set when the task runs.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.Login;
import com.GARVOVEL.pmgcrm_CRM.R;

class NewCycleNotificationTask implements Runnable {

	final SyncTask owner;

	NewCycleNotificationTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A fixed id makes a later post replace this notification instead of adding a second one.
		int notificationId = 5555;
		String channelId = "new_cycle";
		// Channels exist only from Android 8.0. Creating a channel whose id already exists changes
		// nothing, so it is safe to run on every post.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) Home.instance.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, "New Cycle", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Build the notification
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(Home.instance, channelId)
						.setSmallIcon(R.drawable.logo)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setContentTitle("Important - New Cycle")
						.setContentText("A new Cycle has been received, please relogin for the changes to take effect");
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(Home.instance.getApplicationContext(), Login.class);
		// NEW_TASK with CLEAR_TASK drops the existing back stack, so the user lands on a fresh
		// Login screen.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same request code.
		// FLAG_IMMUTABLE is only defined from Android 6.0, which is why it is version-checked.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(Home.instance.getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotifyMgr =
				(NotificationManager) Home.instance.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = mBuilder.build();
		mNotifyMgr.notify(notificationId, notification);
	}
}
