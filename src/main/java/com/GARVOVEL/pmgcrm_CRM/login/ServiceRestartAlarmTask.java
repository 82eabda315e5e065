/*
 * Schedules a broadcast to ServiceReceiver with action "service" to fire five minutes from now.
 * Any earlier alarm for the same intent is cancelled first, so only one stays pending.
 */
package com.GARVOVEL.pmgcrm_CRM.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class ServiceRestartAlarmTask implements Runnable {

	final SyncTask owner;

	ServiceRestartAlarmTask(SyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AlarmManager alarmManager = (AlarmManager) owner.context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent(owner.context.getApplicationContext(), ServiceReceiver.class);// my broadcast
		alarmIntent.setAction("service");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.context.getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Cancelling first means repeated runs push the alarm back rather than queueing more
		// alarms.
		alarmManager.cancel(pendingIntent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The delay is 5 * 60 * 1000 = 300000 ms. From Android 6.0, setExactAndAllowWhileIdle
			// lets the alarm fire while the device is idle; older versions use plain set.
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 60 * 1000), pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 60 * 1000), pendingIntent);
		}
	}
}
