/*
 * Runnable that cancels any pending alarm broadcast to ServiceReceiver with action "service" and
 * schedules a new wake-up alarm for it five seconds later.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class BackgroundStarter implements Runnable {
    final SBPApplicationClass application;

    BackgroundStarter(SBPApplicationClass application) {
        this.application = application;
    }

    @Override
    public void run() {
        AlarmManager alarmManager = (AlarmManager) application.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(application.getApplicationContext(), ServiceReceiver.class);
        intent.setAction("service");
        // Request code 0, this component and this action make the PendingIntent match the one
        // CrashReportingHandler checks and cancels; FLAG_CANCEL_CURRENT replaces any existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application.getApplicationContext(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);

        // Reschedule the service receiver five seconds from now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the exact, idle-allowed alarm fires even in Doze; with a current time of
            // t ms it fires at t + 5000.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 5), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 5), pendingIntent);
        }
    }
}
