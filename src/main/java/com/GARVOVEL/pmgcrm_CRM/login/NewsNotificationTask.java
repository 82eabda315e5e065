package com.GARVOVEL.pmgcrm_CRM.login;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.GARVOVEL.pmgcrm_CRM.Home;
import com.GARVOVEL.pmgcrm_CRM.R;

class NewsNotificationTask implements Runnable {

	final SyncTask owner;

	NewsNotificationTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Fixed id, so a newer news notification replaces this one rather than stacking. It
		// differs from the new cycle id 5555, so both can show at once.
		int notificationId = 555;
		// Build the notification
		NotificationCompat.Builder mBuilder =
				(NotificationCompat.Builder) new NotificationCompat.Builder(Home.instance)
						.setSmallIcon(R.drawable.logo)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setContentTitle("Important - News")
						.setContentText("Check the News");
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(Home.instance, Home.class);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for the same
		// target.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(Home.instance, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotifyMgr =
				(NotificationManager) Home.instance.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = mBuilder.build();
		// FLAG_INSISTENT repeats the sound until the notification is cancelled or the notification
		// shade is opened.
		notification.flags |= Notification.FLAG_INSISTENT;
		mNotifyMgr.notify(notificationId, notification);
	}
}
