/*
 * Schedules a waking broadcast to ServiceReceiver with action "service" five seconds from now. The
 * pending intent uses request code 0 and FLAG_CANCEL_CURRENT, so it replaces any earlier one. From
 * Android M on, setExactAndAllowWhileIdle lets it fire while the device is idle; older versions
 * use setExact.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class ScheduleAlarmRunnable implements Runnable {
    final PharmacyVisit activity;

    ScheduleAlarmRunnable(PharmacyVisit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmManager alarmManager = (AlarmManager) activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity.getApplicationContext(), ServiceReceiver.class);
        intent.setAction("service");

        PendingIntent pi = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Cancelling first removes any alarm already set for a matching intent, so only one stays
        // pending.
        alarmManager.cancel(pi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 5, pi);
        } else {

            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 5, pi);

        }
    }
}
