/*
 * Re-arms a wake-up alarm that broadcasts the "service" action to ServiceReceiver. Any alarm
 * scheduled earlier for the same intent is dropped first.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class AlarmScheduler implements Runnable {
    final MedRepActivity activity;

    AlarmScheduler(MedRepActivity medRepActivity) {
        this.activity = medRepActivity;
    }

    @Override
    public void run() {
        AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE);
        Intent it = new Intent(activity, ServiceReceiver.class);
        it.setAction("service");
        // Request code 0 with the same target and action matches the earlier pending intent, so
        // FLAG_CANCEL_CURRENT and cancel() remove the previous alarm. Recent Android releases
        // require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.activity, 0, it, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        // Reschedule the service broadcast five minutes from now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 300000 ms is 5 × 60 × 1000. setExactAndAllowWhileIdle (API 23+) fires even in Doze;
            // set on older releases may be delivered late.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L, pendingIntent);
        }
    }
}
