/*
 * Runnable that CrashReportingHandler uses to reschedule the ServiceReceiver alarm: it cancels any
 * pending broadcast with action "service" and sets a new wake-up alarm five seconds ahead.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.GARVOVEL.pmgcrm_CRM.Utils.ServiceReceiver;

class ServiceRestartTask implements Runnable {
    final CrashReportingHandler handler;

    ServiceRestartTask(CrashReportingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AlarmManager alarmManager = (AlarmManager) handler.wrapper.application.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(handler.wrapper.application.getApplicationContext(), ServiceReceiver.class);
        intent.setAction("service");
        // Same request code, component and action as the alarm checked in CrashReportingHandler,
        // so this cancel and the new alarm replace that one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(handler.wrapper.application.getApplicationContext(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);

        // Reschedule the service receiver five seconds from now
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the alarm fires at the exact time even in idle mode; below that,
            // set is used instead.
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 5, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 5, pendingIntent);
        }
    }
}
