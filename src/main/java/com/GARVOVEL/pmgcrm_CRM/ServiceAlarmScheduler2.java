/*
 * Schedules a broadcast with action "service" to ServiceReceiver about five seconds from now. Each
 * run replaces any alarm set earlier through the same PendingIntent.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class ServiceAlarmScheduler2 implements Runnable {
    final PharmacyVisit visit;

    ServiceAlarmScheduler2(PharmacyVisit visit) {
        this.visit = visit;
    }

    @Override
    public void run() {
        AlarmManager alarmManager = (AlarmManager) visit.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(visit.getApplicationContext(), ServiceReceiver.class);
        intent.setAction("service");
        // The same context, request code 0 and intent match the earlier PendingIntent.
        // FLAG_CANCEL_CURRENT discards that one before this one is created.
        PendingIntent pintent = PendingIntent.getBroadcast(visit.getApplicationContext(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Cancelling first keeps only one alarm pending for this intent.
        alarmManager.cancel(pintent);
        // RTC_WAKEUP counts wall-clock time and wakes the device. 5000 ms is five seconds.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pintent);

    }
}
