/*
 * Posts a news notification that opens Home when tapped, with Home.instance as context. It follows
 * the same channel and PendingIntent steps as the new-cycle notification, but uses its own channel
 * and id.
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
import com.GARVOVEL.pmgcrm_CRM.R;

class NewsNotificationTask implements Runnable {

	final SyncTask owner;

	NewsNotificationTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A fixed id makes each new post replace the previous news notification.
		int notificationId = 555;
		String channelId = "news";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) Home.instance.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(channelId, "News", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Build the notification
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(Home.instance, channelId)
						.setSmallIcon(R.drawable.logo)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setContentTitle("Important - News")
						.setContentText("Check the News");
		// Creates an explicit intent for an Activity in your app
		Intent resultIntent = new Intent(Home.instance, Home.class);
		// FLAG_IMMUTABLE exists only from Android 6.0, so older versions pass no extra flag.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(Home.instance, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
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
